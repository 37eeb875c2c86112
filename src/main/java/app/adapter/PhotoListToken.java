package app.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import welravio.valentine.photoquote.models.Photo;

// captures the generic type List<Photo> for serialization
public class PhotoListToken extends TypeToken<List<Photo>> {

    }

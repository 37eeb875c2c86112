package app.adapter;

import b.e.c.d0.a_2;

import java.util.List;

import welravio.valentine.photoquote.models.Photo;

// captures the generic type List<Photo> for serialization
public class PhotoListToken extends a_2<List<Photo>> {

    }

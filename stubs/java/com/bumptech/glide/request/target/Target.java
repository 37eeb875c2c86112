// Stand-in for the image loader's target: what receives the loaded resource.
package com.bumptech.glide.request.target;

public interface Target<R> {

    void onResourceReady(R resource);
}

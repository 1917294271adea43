package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ss.com.bannerslider.Slider;

/**
 * Stand-in for the bannerslider library's slide holder (ss.com.bannerslider), which no package
 * registry here serves. It holds one slide's ImageView and loads an image into it through the
 * ImageLoadingService given to Slider.init.
 */
public class ImageSlideViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    public void bindImageSlide(String url) {
        Slider.getImageLoadingService().loadImage(url, imageView);
    }
}

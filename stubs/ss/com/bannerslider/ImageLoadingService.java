package ss.com.bannerslider;

import android.widget.ImageView;

/**
 * Stand-in for the bannerslider library's image loader contract (ss.com.bannerslider), which no
 * package registry here serves. The app gives one (helper.PicassoImageLoadingService) to
 * Slider.init, and the slides load their images through it.
 */
public interface ImageLoadingService {

    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}

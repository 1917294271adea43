package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Stand-in for the bannerslider library's adapter (ss.com.bannerslider), which no package
 * registry here serves. An app adapter (Adapters.MainSliderAdapter) says how many slides there
 * are and binds each slide's image into its holder; Slider shows them.
 */
public abstract class SliderAdapter {

    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}

package Adapters;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Slides of the webinar details slider: one image per full URL, in the given order. The images
 * are loaded by the service given to Slider.init.
 */
public class MainSliderAdapter extends SliderAdapter {

    private ArrayList<String> urls;

    public MainSliderAdapter(ArrayList<String> urls) {
        // The list is kept, not copied, so the caller's later changes show up in the count and in
        // the bound slides.
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        viewHolder.bindImageSlide(urls.get(position));
    }
}

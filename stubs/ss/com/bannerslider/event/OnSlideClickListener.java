package ss.com.bannerslider.event;

/**
 * Stand-in for the bannerslider library's click listener (ss.com.bannerslider), which no package
 * registry here serves. Slider calls it with the adapter position of the slide tapped.
 */
public interface OnSlideClickListener {

    void onSlideClick(int position);
}

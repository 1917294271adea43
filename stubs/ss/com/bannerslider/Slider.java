package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Stand-in for the bannerslider library's Slider (ss.com.bannerslider), which no package registry
 * here serves. It is a horizontal RecyclerView that snaps one full-width slide at a time, fed by
 * a SliderAdapter, with images loaded through the ImageLoadingService given to init.
 * <p>
 * selectedSlidePosition is the shown slide's number counted from 1, while setSelectedSlide takes
 * a position counted from 0 and wraps round past either end, as on a looping slider; so
 * setSelectedSlide(selectedSlidePosition) moves to the next slide. WebinarDetails' next and
 * previous buttons are written for this offset.
 */
public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    public int selectedSlidePosition = 1;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private SliderAdapter sliderAdapter;
    private OnSlideClickListener onSlideClickListener;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // A swipe that settles on a slide makes it the selected one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null)
                        selectedSlidePosition = layoutManager.getPosition(snapView) + 1;
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the image loader every slider's slides use; call it before setAdapter.
     */
    public static void init(ImageLoadingService imageLoadingService) {
        Slider.imageLoadingService = imageLoadingService;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter sliderAdapter) {
        this.sliderAdapter = sliderAdapter;
        selectedSlidePosition = 1;
        recyclerView.setAdapter(new SlidesAdapter());
    }

    public void setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        this.onSlideClickListener = onSlideClickListener;
    }

    /**
     * Shows the slide at position (from 0), wrapping round past either end.
     */
    public void setSelectedSlide(int position) {
        if (sliderAdapter == null || sliderAdapter.getItemCount() == 0)
            return;
        int count = sliderAdapter.getItemCount();
        int target = ((position % count) + count) % count;
        selectedSlidePosition = target + 1;
        recyclerView.smoothScrollToPosition(target);
    }

    /**
     * Gives the app's SliderAdapter to the RecyclerView: one full-size ImageView per slide.
     */
    private class SlidesAdapter extends RecyclerView.Adapter<ImageSlideViewHolder> {

        @NonNull
        @Override
        public ImageSlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageSlideViewHolder holder = new ImageSlideViewHolder(imageView);
            imageView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onSlideClickListener != null && position != RecyclerView.NO_POSITION)
                    onSlideClickListener.onSlideClick(position);
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ImageSlideViewHolder holder, int position) {
            sliderAdapter.onBindImageSlide(position, holder);
        }

        @Override
        public int getItemCount() {
            return sliderAdapter.getItemCount();
        }
    }
}

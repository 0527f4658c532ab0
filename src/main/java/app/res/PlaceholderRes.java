package app.res;

import com.norritec.pico_workshop.R;

public abstract class PlaceholderRes {
    // Shown while an image loads, and when it fails to load
    public static final int imageResId = R.drawable.image_placeholder;
}

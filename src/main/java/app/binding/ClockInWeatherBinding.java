/*
 * Holds the header's root and five text views, all handed in ready-made. There is no inflate or
 * bind method, so the caller finds the views and passes them in constructor order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of item_header_clock_in_1: hour, minute, date and weather of the clock-in weather header.
 */
public final class ClockInWeatherBinding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final TextView tvMinute;

    @NonNull
    public final TextView tvTimeInfo2;

    @NonNull
    public final TextView tvWeather;

    @NonNull
    public final TextView tvWeatherDot;

    /**
     * Each argument is stored as given. All five text views are TextViews, so only argument order
     * pairs them with their fields.
     */
    public ClockInWeatherBinding(@NonNull View root, @NonNull TextView tvHour, @NonNull TextView tvMinute,
                                 @NonNull TextView tvTimeInfo2, @NonNull TextView tvWeather,
                                 @NonNull TextView tvWeatherDot) {
        this.root = root;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvTimeInfo2 = tvTimeInfo2;
        this.tvWeather = tvWeather;
        this.tvWeatherDot = tvWeatherDot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

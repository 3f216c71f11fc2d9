package model.values;

/** An event for the activity that is on screen, delivered to BaseActivity.onEventMainThread. */
public class ActivityEvent {
}

package net.cymero.wordcow.flags;

/**
 * EventBus event: auto play was switched on or off in the learn settings.
 */
public class AutoPlayEvent {
    public boolean enabled;

    public AutoPlayEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

package net.cymero.wordcow.flags;

/**
 * EventBus event: auto play was switched on or off in the learn settings.
 */
public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}

package net.cymero.wordcow.flags;

/**
 * EventBus event: showing examples was switched on or off in the learn settings.
 */
public class ToggleHolder {
    public boolean enabled;

    public ToggleHolder(boolean enabled) {
        this.enabled = enabled;
    }
}

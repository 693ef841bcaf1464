package net.cymero.wordcow.flags;

/**
 * EventBus event: showing examples was switched on or off in the learn settings.
 */
public class ShowExamplesEvent {
    public boolean enabled;

    public ShowExamplesEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

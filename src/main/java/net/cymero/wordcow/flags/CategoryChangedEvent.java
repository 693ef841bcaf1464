package net.cymero.wordcow.flags;

/**
 * EventBus event: the learn settings changed the current category.
 */
public class CategoryChangedEvent {
}

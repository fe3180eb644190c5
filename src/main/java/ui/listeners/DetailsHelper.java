package ui.listeners;

/**
 * Has no members; instances carry no state.
 */
public class DetailsHelper {
}

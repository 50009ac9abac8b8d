package general;

/**
 * Action run when a numeric keypad is validated.
 */
public interface ActionToDoWhenPaveNum {
    /**
     * Takes and returns nothing, so any entered value must be reached by the implementation
     * itself.
     */
    public void ActionToDo();
}

package app.eligibility;

/**
 * Base of the eligibility sections that carry a type number (0 military item, 1 eligibility
 * question, 2 secondary language, 3 citizenship answer).
 */
public abstract class BaseItem implements Cloneable {

    private int type;

    public BaseItem() {
    }

    public BaseItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

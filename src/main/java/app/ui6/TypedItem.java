/*
 * List item whose type is set at construction, while code and description stay null from the
 * chained no-argument constructor.
 */
package app.ui6;

public class TypedItem extends CodeDescriptionItem
{
    public TypedItem(int type)
    {
        this.type = type;
    }

}

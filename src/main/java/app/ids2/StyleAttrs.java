/*
 * Three attribute ids kept as static, non-final ints, so any code may reassign them.
 */
package app.ids2;

/**
 * Attribute resource ids.
 */
public abstract class StyleAttrs {

    public static int
            itemAttr = 2130968619,
            itemExtraAttr = 2130968843,
            standaloneAttr = 2130968977;

}

/*
 * Static int arrays of attribute ids, with static index fields that name positions in three of
 * them. Index fields declared without a value default to 0, so each group runs from 0 up to its
 * array's last position. Nothing is final, so the arrays, their contents and the indices can all
 * be changed at run time.
 */
package app.ids2;

/**
 * Styleable attribute arrays and the indices into them.
 */
public abstract class StyleableIds {

    /**
     * indices into itemAttrs
     */
    public static int
            itemAttrsIndex0,
            itemAttrsIndex1 = 1,
            itemAttrsIndex2 = 2,
            itemAttrsIndex3 = 3,
            itemAttrsIndex4 = 4;

    /**
     * indices into customAttrs
     */
    public static int
            customAttrsIndex0,
            customAttrsIndex1 = 1,
            customAttrsIndex2 = 2,
            customAttrsIndex3 = 3,
            customAttrsIndex4 = 4,
            customAttrsIndex5 = 5,
            customAttrsIndex6 = 6;

    /**
     * indices into mixedAttrs
     */
    public static int
            mixedAttrsIndex0,
            mixedAttrsIndex1 = 1,
            mixedAttrsIndex2 = 2,
            mixedAttrsIndex3 = 3,
            mixedAttrsIndex4 = 4,
            mixedAttrsIndex5 = 5,
            mixedAttrsIndex6 = 6,
            mixedAttrsIndex7 = 7,
            mixedAttrsIndex8 = 8,
            mixedAttrsIndex9 = 9;

    /**
     * Index groups and array lengths must stay in step: itemAttrs has 5 entries for indices 0 to
     * 4, customAttrs 7 for 0 to 6, and mixedAttrs 10 for 0 to 9. Entries 3 and 4 of itemAttrs hold
     * the same values as StyleAttrs.itemAttr and itemExtraAttr. customPairAttrs, frameworkAttrs
     * and frameworkPairAttrs have no index fields.
     */
    public static int[]
            customPairAttrs = new int[]{
            2130969016,
            2130969042
    },
            itemAttrs = new int[]{
            16843173,
            16843551,
            16844359,
            2130968619,
            2130968843
    },

    customAttrs = new int[]{
            2130968806,
            2130968807,
            2130968808,
            2130968809,
            2130968810,
            2130968811,
            2130968812
    },

    mixedAttrs = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968804,
            2130968813,
            2130968814,
            2130968815,
            2130969143
    },

    frameworkAttrs = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    },

    frameworkPairAttrs = new int[]{
            16843173,
            16844052
    };

}

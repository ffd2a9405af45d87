package com.ralreria.gaming.util;

import com.cdsjrydjkj.bountygaming.android.R;

/**
 * Picture of a prop by its id: the drawable lottery_good<id> (lottery_good6 is the 初级赏金卡,
 * lottery_good5 the 中级, lottery_good2 the 高级), default_icon for an id without one.
 */
public class PropImageHelper {

    public static int getImageResourceByPropId(Long propId) {
        if (propId != null) {
            try {
                // The field is looked up by name at run time: an id with no matching drawable, say
                // 7 with no lottery_good7, throws and falls through to default_icon.
                return R.drawable.class.getField("lottery_good" + propId).getInt(null);
            } catch (Exception e) {
                // no picture for this prop
            }
        }
        return R.drawable.default_icon;
    }
}

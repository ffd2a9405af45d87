/*
 * Picks which ad network serves a splash, banner, native or blog-banner slot by drawing a random
 * number against percentages from the shared advConfigList. Splash and banner choose only between
 * GDT and XIAOMI, while the native and blog-banner pickers return null when the draw lands beyond
 * the configured shares.
 */
package com.ralreria.gaming.util;

import com.ralreria.gaming.bean.AdvConfig;
import com.ralreria.gaming.core.AdvChannel;
import com.ralreria.gaming.core.AdvPosition;

import java.util.List;
import java.util.Random;

public class AdvConfigUtil {

    /**
     * Assigned from outside; while it is null or empty, splash and banner fall back to GDT and the
     * other two pickers return null.
     */
    public static List<AdvConfig> advConfigList;

    public static AdvChannel getSplashChannel(){

        if(advConfigList==null || advConfigList.size()==0){
            return AdvChannel.GDT;
        }

        // Stays 0 when no SPLASH/XIAOMI entry exists; the break means only the first matching
        // entry counts.
        int xiMiPercent = 0;

        for (AdvConfig advConfig:advConfigList) {
            if(advConfig.getAdvPosition() == AdvPosition.SPLASH && advConfig.getAdvChannel() == AdvChannel.XIAOMI){
                xiMiPercent = advConfig.getPercent();
                break;
            }
        }

        // nextInt(101) gives 0 to 100 inclusive; with a XIAOMI percent of 30, draws 0 to 30 (31 of
        // 101 values) pick XIAOMI and 31 to 100 pick GDT.
        int random = new Random().nextInt(100+1);

        if(random > xiMiPercent){
            return AdvChannel.GDT;
        }
        else{
            return AdvChannel.XIAOMI;
        }
    }

    public static AdvChannel getBannerChannel(){
        if(advConfigList==null || advConfigList.size()==0){
            return AdvChannel.GDT;
        }

        // Same rule as the splash picker, using BANNER entries.
        int xiMiPercent = 0;

        for (AdvConfig advConfig:advConfigList) {
            if(advConfig.getAdvPosition() == AdvPosition.BANNER && advConfig.getAdvChannel() == AdvChannel.XIAOMI){
                xiMiPercent = advConfig.getPercent();
                break;
            }
        }

        int random = new Random().nextInt(100+1);

        if(random > xiMiPercent){
            return AdvChannel.GDT;
        }
        else{
            return AdvChannel.XIAOMI;
        }
    }

    public static AdvChannel getNativeChannel(){
        if(advConfigList==null || advConfigList.size()==0){
            return null;
        }

        // xiMiThreshold takes the last NATIVE/XIAOMI percent, while gdtThreshold sums every NATIVE
        // XIAOMI and GDT percent, so GDT's band begins right after XIAOMI's.
        int xiMiThreshold = 0;
        int gdtThreshold = 0;

        for (AdvConfig advConfig:advConfigList) {
            if(advConfig.getAdvPosition() == AdvPosition.NATIVE){
                if(advConfig.getAdvChannel() == AdvChannel.XIAOMI){
                    xiMiThreshold = advConfig.getPercent();
                    gdtThreshold += advConfig.getPercent();
                }
                else if(advConfig.getAdvChannel() == AdvChannel.GDT){
                    gdtThreshold += advConfig.getPercent();
                }
            }
        }

        // With XIAOMI 20 and GDT 50, draws 0 to 20 give XIAOMI, 21 to 70 give GDT and 71 to 100
        // give null.
        int random = new Random().nextInt(100+1);

        if(random <= xiMiThreshold){
            return AdvChannel.XIAOMI;
        }
        else if (random > xiMiThreshold && random <= gdtThreshold){
            return AdvChannel.GDT;
        }
        else{
            return null;
        }
    }

    public static AdvChannel getBannerForBlogChannel(){
        if(advConfigList==null || advConfigList.size()==0){
            return null;
        }

        // Same banding as getNativeChannel, built from BANNER_BLOG entries.
        int xiMiThreshold = 0;
        int gdtThreshold = 0;

        for (AdvConfig advConfig:advConfigList) {
            if(advConfig.getAdvPosition() == AdvPosition.BANNER_BLOG){
                if(advConfig.getAdvChannel() == AdvChannel.XIAOMI){
                    xiMiThreshold = advConfig.getPercent();
                    gdtThreshold += advConfig.getPercent();
                }
                else if(advConfig.getAdvChannel() == AdvChannel.GDT){
                    gdtThreshold += advConfig.getPercent();
                }
            }
        }

        int random = new Random().nextInt(100+1);

        if(random <= xiMiThreshold){
            return AdvChannel.XIAOMI;
        }
        else if (random > xiMiThreshold && random <= gdtThreshold){
            return AdvChannel.GDT;
        }
        else{
            return null;
        }
    }
}

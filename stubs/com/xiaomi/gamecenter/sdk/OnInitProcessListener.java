// Stand-in for the store's game-center SDK (no registry serves it): what Init answers.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> uncompletedModules, int errorCode);

    void onMiSplashEnd();
}

package listener;

import android.os.Bundle;

/**
 * Reward videos hand on the SDK's reward results; onFinish means rewarded, onNoReward not.
 */
public interface RewardCallback extends AdCallback {
    void onError(int code, String message);

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

    void onNoReward();
}

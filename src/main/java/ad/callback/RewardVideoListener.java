/*
 * Extends the ad callbacks for reward videos: reward verification with amount and error details,
 * reward arrival with extra data, and playback completion.
 */
package ad.callback;

import android.os.Bundle;

public interface RewardVideoListener extends AdListener {
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

    void onVideoComplete();
}

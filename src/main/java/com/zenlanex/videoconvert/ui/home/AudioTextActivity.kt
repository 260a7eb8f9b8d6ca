package com.zenlanex.videoconvert.ui.home

import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import com.valrotia.base.util.copyToClipboard
import com.valrotia.base.util.showToast
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.ActivityAudioTextBinding
import com.zenlanex.videoconvert.model.Audio
import com.zenlanex.videoconvert.model.RecordTrans
import com.zenlanex.videoconvert.model.RecordTransDetail
import com.zenlanex.videoconvert.model.TranslateInfo
import com.zenlanex.videoconvert.text.retrofit.http.bean.BaseEntity
import com.zenlanex.videoconvert.until.FileUtils
import com.zenlanex.videoconvert.until.SentenceUtils
import com.zenlanex.videoconvert.until.TimeFormatter
import player.AudioPlayer
import com.zenlanex.videoconvert.until.my.DialogManagerTool
import callback.ResultCallback
import net.RecordRequests
import java.io.File

/**
 * Screen that plays a local audio file with a seek bar and shows its speech-to-text result.
 * Upload, then a single detail query, run alongside playback and fill the text area.
 */
class AudioTextActivity : BaseActivity<ActivityAudioTextBinding>() {

    /**
     * Read from the "source_path" extra; stays empty when absent, and then initPlayer creates no
     * player.
     */
    private var sourcePath: String = ""
    /**
     * Set in initData; its url is the key that queryDetail uses to find the stored TranslateInfo
     * rows to update.
     */
    private var audio: Audio? = null
    private var player: AudioPlayer? = null
    /**
     * The message's what field carries a playback position, but onProgressMessage ignores the
     * message and reads the player directly.
     */
    private val handler: Handler = Handler(Handler.Callback { msg: Message -> onProgressMessage(msg) })
    /**
     * Id returned by the upload response; it becomes 0 when the response carries no data, and
     * queryDetail still runs with that value.
     */
    private var logId: Int = 0

    private fun play() {
        // A zero-delay message starts the progress loop in onProgressMessage before playback
        // begins.
        handler.sendEmptyMessageDelayed(player!!.currentPosition(), 0)
        player!!.play()
        player!!.setOnCompletionListener { mp: MediaPlayer? -> onPlayerCompletion(mp) }
        getBinding()?.mp3Play?.setImageResource(R.mipmap.caijian_icon_zanting)
    }

    /**
     * Rewinds to 0 and resets the bar and both time labels. The progress loop then stops on its
     * next tick, because it only reschedules while isPlaying is true.
     */
    private fun onPlayerCompletion(mp: MediaPlayer?) {
        player!!.seekTo(0)
        getBinding()?.barProgress?.setProgress(player!!.currentPosition())
        getBinding()?.barStartTime?.text = TimeFormatter.formatTime(player!!.currentPosition().toLong())
        getBinding()?.barEndTime?.text = TimeFormatter.formatTime(player!!.duration().toLong())
        getBinding()?.mp3Play?.setImageResource(R.mipmap.caijian_icon_bofang)
    }

    private fun pause() {
        if (player!!.isPlaying()) {
            player!!.pause()
            getBinding()?.mp3Play?.setImageResource(R.mipmap.caijian_icon_bofang)
            // Removing every pending message also stops the progress loop until play or
            // playOrPauseM3U posts a new one.
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Shows a cancelable dialog, then uploads the file at audio.url. On success it stores the
     * returned log id with the url and asks for the transcript.
     */
    private fun uploadFile(audio: Audio) {
        DialogManagerTool.showCancelableProgressDialog(this@AudioTextActivity, "正在上传音频文件", true)
        RecordRequests.uploadFile(audio.url,
            object : ResultCallback<BaseEntity<RecordTrans>>() {
                override fun onNext(recordTransBaseEntity: BaseEntity<RecordTrans>) {
                    if (recordTransBaseEntity.isSuccess) {
                        DialogManagerTool.dismissProgressDialog()
                        val translateInfo = TranslateInfo()
                        logId = (if ((recordTransBaseEntity.data != null))
                            recordTransBaseEntity.data!!.log_id
                        else
                            0)
                        translateInfo.log_id = logId
                        translateInfo.url = audio.url
                        // queryDetail runs only when the new TranslateInfo row is saved.
                        if (translateInfo.save()) {
                            queryDetail()
                        }
                    } else {
                        // On an unsuccessful response the dialog is dismissed whichever value the
                        // login flag has; nothing else is shown.
                        if (!recordTransBaseEntity.isLogin) {
                            DialogManagerTool.dismissProgressDialog()
                        } else {
                            DialogManagerTool.dismissProgressDialog()
                        }
                    }
                }
            })
    }

    /**
     * Toggles playback; does nothing when initPlayer created no player because the path was empty
     * or the file was missing.
     */
    private fun playOrPauseM3U() {
        if (player != null) {
            if (player!!.isPlaying()) {
                player!!.pause()
                getBinding()?.mp3Play?.setImageResource(R.mipmap.caijian_icon_bofang)
                handler.removeCallbacksAndMessages(null)
            } else {
                player!!.play()
                getBinding()?.mp3Play?.setImageResource(R.mipmap.caijian_icon_zanting)
                // Resuming posts a zero-delay message so the progress loop starts again after the
                // pause cleared it.
                handler.sendEmptyMessageDelayed(player!!.currentPosition(), 0)
            }
        }
    }

    /**
     * 延迟发送进度条进度
     */
    private fun sendData(delay: Long) {
        // The delay is in milliseconds; the message's what field is the position at the time of
        // sending.
        handler.sendEmptyMessageDelayed(player!!.currentPosition(), delay)
    }

    /**
     * Asks once for the transcript of logId; there is no retry, so a state-1 result only shows a
     * toast.
     */
    private fun queryDetail() {
        RecordRequests.queryRecordDetail(logId,
            object : ResultCallback<BaseEntity<RecordTransDetail>>() {
                override fun onNext(recordTransDetailBaseEntity: BaseEntity<RecordTransDetail>) {
                    if (recordTransDetailBaseEntity.isSuccess) {
                        val detail = recordTransDetailBaseEntity.data
                        if (detail != null) {
                            /*
                             * 1 : 等待转换
                             * 2 : 转换成功
                             * 3 : 转换失败
                             */
                            if (detail.state == 1) {
                                showToast("音频转文字还未转换完成，请稍后再进入本页面。")
                            } else if (detail.state == 2) {
                                try {
                                    // The whole transcript text is built from the result's
                                    // sentence list.
                                    val text: String = SentenceUtils.getRecordText(detail.response.result.sentences)
                                    getBinding()?.tvContent?.text = text

                                    val translateInfo = TranslateInfo()
                                    translateInfo.url = if ((audio != null)) audio!!.url else null
                                    translateInfo.log_id = logId
                                    translateInfo.logText = text
                                    // Rewrites every stored row whose url column equals the audio
                                    // url, rather than inserting a new row.
                                    translateInfo.updateAll(
                                        "url = ?",
                                        if ((audio != null)) audio!!.url else null
                                    )
                                } catch (e: Exception) {
                                    // Any exception while reading the nested response or updating
                                    // the rows ends here.
                                    showToast("翻译未完成，请稍后再试！")
                                }
                            } else if ((detail.state == 3)) {
                                try {
                                    // For a failed conversion the status text takes the
                                    // transcript's place, both on screen and in the stored row.
                                    val err: String = detail.response.statusText
                                    // Only this status gets its own toast; every failure status is
                                    // still written to the content view below.
                                    if (err == "UNSUPPORTED_SAMPLE_RATE") {
                                        showToast("语音转文字不支持该采样率音频文件！")
                                    }
                                    getBinding()?.tvContent?.text = err
                                    val translateInfo = TranslateInfo()
                                    translateInfo.url = if ((audio != null)) audio!!.url else null
                                    translateInfo.log_id = logId
                                    translateInfo.logText = err
                                    translateInfo.updateAll(
                                        "url = ?",
                                        if ((audio != null)) audio!!.url else null
                                    )
                                } catch (e: Exception) {
                                    showToast("翻译未完成，请稍后再试！")
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Needs sourcePath to name an existing file. The bar's max is set to the duration so that
     * progress values share units with currentPosition.
     */
    private fun initPlayer() {
        if (!TextUtils.isEmpty(sourcePath) && File(sourcePath).exists()) {
            player = AudioPlayer()
            player!!.setSource(sourcePath)
            getBinding()?.barProgress?.progress = player?.currentPosition() ?: 0
            if (player != null) {
                val totalTime: Int = player!!.duration()
                getBinding()?.barProgress?.max = totalTime
            }
            // The elvis fallbacks show a time of 0 if the player reference is null.
            getBinding()?.barStartTime?.text = TimeFormatter.formatTime(player?.currentPosition()?.toLong() ?: 0L)
            getBinding()?.barEndTime?.text = TimeFormatter.formatTime(player?.duration()?.toLong() ?: 0L)
            play()
        }
    }

    /**
     * Runs every 20 ms while playing and refreshes the labels and bar. The seek listener is
     * installed again on each tick. Returning false lets the Handler handle the message as well.
     */
    private fun onProgressMessage(msg: Message): Boolean {
        if (player != null) {
            if (player!!.isPlaying()) {
                getBinding()?.barStartTime?.text = (TimeFormatter.formatTime(player!!.currentPosition().toLong()))
                getBinding()?.barEndTime?.text = (TimeFormatter.formatTime(player!!.duration().toLong()))
                getBinding()?.barProgress?.progress = player!!.currentPosition()
                getBinding()?.barProgress?.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean) {
                        getBinding()?.barStartTime?.text = (TimeFormatter.formatTime(position.toLong()))
                    }

                    // Pausing here is enough to stop the loop, since the next tick sees isPlaying
                    // false and does not reschedule.
                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        player!!.pause()
                        getBinding()?.mp3Play?.setImageResource(R.mipmap.caijian_icon_bofang)
                    }

                    // Seeks to where the user released the thumb, resumes playback, and restarts
                    // the loop with no delay.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        player!!.seekTo(seekBar.progress)
                        player!!.play()
                        getBinding()?.mp3Play?.setImageResource(R.mipmap.caijian_icon_zanting)
                        sendData(0)
                    }
                })
                val currentPosition: Int = player!!.currentPosition()
                val duration: Int = player!!.duration()
                // For example, with a duration of 60000 and a position of 60000 no further tick is
                // scheduled and the loop ends.
                if (currentPosition < duration) {
                    sendData(20)
                }
            }
        }
        return false
    }

    private fun onBack(view: View?) {
        finish()
    }

    private fun onPlay(view: View?) {
        playOrPauseM3U()
    }

    /**
     * Copies whatever the content view currently holds, which after a failed conversion is the
     * status text.
     */
    private fun onCopy(binding: ActivityAudioTextBinding, view: View?) {
        copyToClipboard(this, binding.tvContent.text.toString())
    }

    override fun initData() {
        val bundle = intent.extras
        // The fallback keeps sourcePath non-null, so initPlayer's emptiness check covers a missing
        // extra.
        sourcePath = bundle?.getString("source_path") ?: ""

        getBinding()?.apply {
            toolbar.setNavigationOnClickListener { view -> onBack(view) }
            mp3Play.setOnClickListener { view -> onPlay(view) }
            tvCopy.setOnClickListener { view -> onCopy(this, view) }

            // When no Audio model is built from the path, nothing is uploaded and audio stays
            // null.
            val audioModel: Audio? = FileUtils.createAudio(sourcePath, 1)
            audio = (audioModel)
            if (audioModel != null) {
                tvAudioName.text = audioModel.displayName
                // Shows the model's duration string until initPlayer overwrites it with the
                // player's formatted duration.
                barEndTime.text = audioModel.duration
                uploadFile(audioModel)
            }
        }

        // Playback starts right after the upload request is sent, whether or not the upload
        // succeeds.
        initPlayer()
    }

    /**
     * Stops playback if it is running, releases the player and clears pending messages, so no
     * progress tick runs against a released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (player != null) {
            if (player!!.isPlaying()) {
                player!!.stop()
            }
            player!!.release()
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun getLayoutId() = R.layout.activity_audio_text
}

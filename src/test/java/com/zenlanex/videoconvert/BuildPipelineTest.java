/*
 * Checks under Robolectric that generated data-binding classes and the WAV header writer work as
 * the app needs. The first test inflates a layout through DataBindingUtil and checks the generated
 * implementation, its views and the toolbar title. The second fills a WavHeader for 16 kHz mono
 * 16-bit audio and reads the built bytes back as little-endian.
 */
package com.zenlanex.videoconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;


import com.zenlanex.videoconvert.databinding.AcAudioEmptyBinding;
import com.zenlanex.videoconvert.databinding.AcAudioEmptyBindingImpl;
import com.zenlanex.videoconvert.record.WavHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

    @Test
    public void committedBindingInflatesThroughDataBindingUtil() {
        Context context = RuntimeEnvironment.getApplication();
        // A null parent with attachToRoot false gives a detached view, so no activity is needed
        // for the binding to find its child views.
        AcAudioEmptyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ac_audio_empty, null, false);
        assertTrue(binding instanceof AcAudioEmptyBindingImpl);
        assertNotNull(binding.minute);
        assertNotNull(binding.seconds);
        assertEquals(R.id.go, binding.go.getId());
        // The toolbar comes from an included layout, so its title is looked up inside that view
        // rather than through a binding field.
        TextView title = binding.itToolbar.findViewById(R.id.common_tv_header);
        assertEquals("空白音频", title.getText().toString());
    }

    @Test
    public void wavHeaderIsLittleEndianRiff() throws Exception {
        WavHeader header = new WavHeader();
        header.fmtSize = 16;
        header.audioFormat = 1;
        header.channelCount = 1;
        header.sampleRate = 16000;
        header.bitsPerSample = 16;
        header.blockAlign = 2;
        // Byte rate is sampleRate × blockAlign, 16000 × 2 = 32000, and blockAlign is channels ×
        // bits / 8 = 1 × 2.
        header.byteRate = 32000;
        header.dataSize = 64000;
        // The RIFF size counts everything after its own field: the 36 header bytes that follow it
        // plus 64000 data bytes, 64036 in all.
        header.riffSize = 64000 + 36;
        ByteBuffer bytes = ByteBuffer.wrap(header.buildHeader()).order(ByteOrder.LITTLE_ENDIAN);
        // In the canonical 44-byte RIFF/WAVE layout, offset 4 is the RIFF size, 24 the sample
        // rate, 36 the "data" tag and 40 the data size.
        assertEquals(44, bytes.capacity());
        assertEquals(64036, bytes.getInt(4));
        assertEquals(16000, bytes.getInt(24));
        assertEquals(64000, bytes.getInt(40));
        assertEquals("data", new String(header.buildHeader(), 36, 4, "US-ASCII"));
    }
}

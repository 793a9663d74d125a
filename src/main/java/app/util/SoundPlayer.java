/*
 * Plays short effect sounds from one shared SoundPool with two streams, keyed 10 to 60, where 60
 * is the sound chosen in App.recordSound. The first play or restartDefault call only builds the
 * pool and starts loading. The requested sound then plays from a load-complete listener once its
 * own load finishes, and that listener removes itself. A load that throws is stored as id 0, which
 * is never played.
 */
package app.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.util.HashMap;

public abstract class SoundPlayer {

    private static SoundPool soundPool;

    private static HashMap sounds;

    private static void initialize(int customSound, int soundId) {
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(2);

        AudioAttributes.Builder attrs = new AudioAttributes.Builder();
        AudioAttributes attributes = attrs.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        builder.setAudioAttributes(attributes);

        soundPool = builder.build();

        sounds = new HashMap(6);
        sounds.put(10, loadSound(R.raw.exhale));
        sounds.put(20, loadSound(R.raw.klick));
        sounds.put(30, loadSound(R.raw.metalplate));
        sounds.put(40, loadSound(R.raw.shorttimer));
        sounds.put(50, loadSound(R.raw.windowslide));
        sounds.put(60, loadSound(customSound));

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int id, int status) {
                // Matches the load that has just finished against the requested key, so that sound
                // is played once as soon as it is ready.
                if (id != 0 && id == (Integer) sounds.get(soundId)) {
                    try {
                        soundPool.play(id, 0.9f, 0.9f, 1, 0, 1);
                    } catch (Exception ignored) {
                    }
                    soundPool.setOnLoadCompleteListener(null);
                }
            }
        });
    }

    public static void play(int soundId) {
        if (soundPool != null && sounds != null) {
            int id = (Integer) sounds.get(soundId);
            // An id of 0 marks a failed load and is skipped; playback errors are ignored.
            if (id != 0)
                try {
                    soundPool.play(id, 0.9f, 0.9f, 1, 0, 1);
                } catch (Exception ignored) {
                }
        } else initialize(App.recordSound, soundId);
    }

    public static void restartDefault() {
        int soundId = 60;
        if (soundPool != null && sounds != null) {
            int id = (Integer) sounds.get(soundId);
            if (id != 0) {
                soundPool.unload(id);
                // The listener plays the next load that finishes, which is the replacement sound
                // loaded below, and then removes itself.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    public void onLoadComplete(SoundPool soundPool, int id, int status) {
                        if (id != 0) {
                            soundPool.play(id, 0.9f, 0.9f, 1, 0, 1);
                            soundPool.setOnLoadCompleteListener(null);
                        }
                    }
                });
            }
            sounds.put(soundId, loadSound(App.recordSound));
        } else initialize(App.recordSound, soundId);
    }

    private static int loadSound(int resId) {
        Context context = App.getContext();
        try {
            return soundPool.load(context, resId, 1);
        } catch (Exception e) {
            soundPool.setOnLoadCompleteListener(null);
            // 0 is stored in place of a SoundPool id, which play and restartDefault then skip.
            return 0;
        }
    }

}

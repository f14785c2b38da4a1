/*
 * Plays short sound effects from app assets through a SoundPool limited to five streams. Callers
 * load each file under a name, then play it by that name at a volume fixed when the manager was
 * built. release frees the pool and forgets the names.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

    public class SoundManager {
        private SoundPool soundPool;
        private final Context context;
        private final Map<String, Integer> soundIds;
        private final Map<String, Integer> streamIds = new HashMap<>();
        private final Set<Integer> loadedSoundIds = new HashSet<>();
        /**
         * Ratio of the stream's current volume to its maximum at construction, e.g. 6 of 15 gives
         * 0.4. Later changes to the system volume are not picked up.
         */
        private final float volume;
        /**
         * Set to true by the first completed load whatever its status, and never reset. Until then
         * playSound ignores every call.
         */
        private boolean soundReady = false;

        public SoundManager(Context context, int streamType) {
            this.context = context;

            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            this.soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attrs)
                    .setMaxStreams(5)
                    .build();

            this.soundIds = new HashMap<>();

            // Get current volume for the specified stream
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float currentVolume = audioManager.getStreamVolume(streamType);
            float maxVolume = audioManager.getStreamMaxVolume(streamType);
            this.volume = currentVolume / maxVolume;

            soundPool.setOnLoadCompleteListener((sp, sid, status) -> {
                // Mark that a sound has finished loading
                soundReady = true;
                if (status == 0) loadedSoundIds.add(sid);
            });

        }

        public void loadSound(String name, String fileName) {
            // A name already present is skipped, so loading a second file under the same name
            // keeps the first one.
            if (!soundIds.containsKey(name)) {
                try (AssetFileDescriptor fd = context.getAssets().openFd(fileName)) {
                    // load returns an id immediately; completion is reported later through the
                    // listener set in the constructor.
                    int soundId = soundPool.load(fd, 1);
                    soundIds.put(name, soundId);
                } catch (IOException e) {
                    Log.e("SoundManager", "Error loading sound: " + fileName, e);
                }
            }
        }

        public void playSound(String name) {
            // Unknown names and calls made before any load completes do nothing. Priority is 1,
            // with no loop and normal rate.
            if (soundReady && soundIds.containsKey(name)) {
                Integer soundId = soundIds.get(name);
                soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
            }
        }

        public void play(String name, String fileName) {
            loadSound(name, fileName);
            if (soundIds.containsKey(name) && loadedSoundIds.contains(soundIds.get(name))) {
                streamIds.put(name, soundPool.play(soundIds.get(name), volume, volume, 1, 0, 1.0f));
            }
        }

        public void stop(String name) {
            Integer streamId = streamIds.remove(name);
            if (streamId != null && soundPool != null) {
                soundPool.stop(streamId);
            }
        }

        public void release() {
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            soundIds.clear();
        }
    }

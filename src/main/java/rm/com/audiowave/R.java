package rm.com.audiowave;

public final class R {
    public static final class attr {
        public static int animateExpansion = 0x7f040036;
        public static int chunkHeight = 0x7f0400da;
        public static int chunkRadius = 0x7f0400db;
        public static int chunkSpacing = 0x7f0400dc;
        public static int chunkWidth = 0x7f0400dd;
        public static int minChunkHeight = 0x7f040359;
        public static int progress = 0x7f0403df;
        public static int touchable = 0x7f04051a;
        public static int waveColor = 0x7f04056a;
    }
    public static final class styleable {
        public static int[] AudioWaveView = {
                0x7f040036, 0x7f0400da, 0x7f0400db, 0x7f0400dc,
                0x7f0400dd, 0x7f040359, 0x7f0403df, 0x7f04051a,
                0x7f04056a
        };
        public static int AudioWaveView_animateExpansion = 0;
        public static int AudioWaveView_chunkHeight = 1;
        public static int AudioWaveView_chunkRadius = 2;
        public static int AudioWaveView_chunkSpacing = 3;
        public static int AudioWaveView_chunkWidth = 4;
        public static int AudioWaveView_minChunkHeight = 5;
        public static int AudioWaveView_progress = 6;
        public static int AudioWaveView_touchable = 7;
        public static int AudioWaveView_waveColor = 8;
    }
}

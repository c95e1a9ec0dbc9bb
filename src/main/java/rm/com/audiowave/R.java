package rm.com.audiowave;

public final class R {
    public static final class attr {
        public static int animateExpansion = 0x7f010036;
        public static int chunkHeight = 0x7f0100da;
        public static int chunkRadius = 0x7f0100db;
        public static int chunkSpacing = 0x7f0100dc;
        public static int chunkWidth = 0x7f0100dd;
        public static int minChunkHeight = 0x7f010359;
        public static int progress = 0x7f0103df;
        public static int touchable = 0x7f01051a;
        public static int waveColor = 0x7f01056a;
    }
    public static final class styleable {
        public static int[] AudioWaveView = {
                0x7f010036, 0x7f0100da, 0x7f0100db, 0x7f0100dc,
                0x7f0100dd, 0x7f010359, 0x7f0103df, 0x7f01051a,
                0x7f01056a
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

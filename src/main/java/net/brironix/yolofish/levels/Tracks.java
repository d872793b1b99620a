package net.brironix.yolofish.levels;

/**
 * The tracks: which level each one runs on and its rows, read by Track.init.
 *
 * Each row is {length in segments, decY, index into Sequence.sequences, direction x, direction y,
 * min, max}, as Track.lines documents, and a row of length -1 ends the table. Direction x turns
 * and direction y pitches the road a little at every segment of the row, relative to the previous
 * segment, so turns are kept small and each pitch is undone by an opposite one. A non-zero decY
 * moves the road by that step at every segment until it would leave [min, max], and stays in
 * force over the next rows until another non-zero decY replaces it. A row may only name a
 * sequence index that its level's LevelFactory branch creates: 0 to 2 for levels 0, 1 and 3, 0
 * and 1 for level 2, 0 to 4 for level 4, and 0 for level 5.
 */
public class Tracks {

    public static int currentTrack = 8;
    public static int currentLvl = 0;
    public static int currentMode = 0;

    /** Levels LevelFactory.loadLevel builds (0 to 7), and the tracks below (0 to 8). */
    public static int nbLvls = 8;
    public static int nbTracks = 9;

    public static int nbUnlocked = 1;
    public static int nbTrackUnlocked = 1;
    public static int nbShipUnlocked = 1;

    /**
     * Level of each track, by track index: trackXY runs on level X (variant Y), and trackTest on
     * level 5, the map level.
     */
    public static int[] trackEnv = {4, 3, 2, 0, 4, 2, 1, 3, 5};

    // Track 0, desert: valley, tunnel, causeway, plain and ledge.
    public static double[][] track41 = {
        {40, 0, 0, 0, 0, -10, 10},
        {30, 0, 0, 0.02, 0, -10, 10},
        {20, 0, 0, 0, 0, -10, 10},
        {50, 0, 1, 0, 0, -10, 10},
        {30, 0, 1, -0.015, 0, -10, 10},
        {40, 0, 2, 0, 0, -10, 10},
        {10, 0, 2, 0, -0.01, -10, 10},
        {10, 0, 2, 0, 0.01, -10, 10},
        {40, 0, 3, 0.01, 0, -10, 10},
        {10, 0, 3, 0, 0.01, -10, 10},
        {10, 0, 3, 0, -0.01, -10, 10},
        {60, 0, 4, -0.015, 0, -10, 10},
        {40, 0, 4, 0, 0, -10, 10},
        {40, 0, 0, 0.02, 0, -10, 10},
        {40, 0, 0, 0, 0, -10, 10},
        {40, 0, 1, 0, 0, -10, 10},
        {40, 0, 2, -0.02, 0, -10, 10},
        {50, 0, 2, 0, 0, -10, 10},
        {60, 0, 3, 0, 0, -10, 10},
        {100, 0, 0, 0, 0, -10, 10},
        {-1, 0, 0, 0, 0, 0, 0}
    };

    // Track 1, city: streets (0) and the two tunnels (1 and 2), never below the start.
    public static double[][] track32 = {
        {50, 0, 0, 0, 0, -10, 0},
        {20, 0, 0, -0.03, 0, -10, 0},
        {60, 0, 0, 0, 0, -10, 0},
        {45, 0, 2, 0, 0, -10, 0},
        {40, 0, 0, 0, 0, -10, 0},
        {20, 0, 0, 0.03, 0, -10, 0},
        {40, 0, 0, 0, 0, -10, 0},
        {10, 0, 0, 0, -0.01, -10, 0},
        {10, 0, 0, 0, 0.01, -10, 0},
        {50, 0, 1, 0.01, 0, -10, 0},
        {50, 0, 0, 0, 0, -10, 0},
        {10, 0, 0, 0, 0.01, -10, 0},
        {10, 0, 0, 0, -0.01, -10, 0},
        {20, 0, 0, -0.03, 0, -10, 0},
        {60, 0, 0, 0, 0, -10, 0},
        {45, 0, 2, -0.01, 0, -10, 0},
        {20, 0, 0, 0.03, 0, -10, 0},
        {70, 0, 0, 0, 0, -10, 0},
        {40, 0, 1, 0, 0, -10, 0},
        {100, 0, 0, 0, 0, -10, 0},
        {-1, 0, 0, 0, 0, 0, 0}
    };

    // Track 2, sky: the slabs step down to 2 below the start and later climb back to it.
    public static double[][] track21 = {
        {60, 0, 0, 0, 0, 0, 2},
        {30, 0, 0, 0.02, 0, 0, 2},
        {40, 0.25, 1, 0, 0, 0, 2},
        {60, 0, 1, 0, 0, 0, 2},
        {40, 0, 0, -0.02, 0, 0, 2},
        {50, 0, 0, 0, 0, 0, 2},
        {40, -0.25, 1, 0, 0, 0, 2},
        {40, 0, 1, 0.015, 0, 0, 2},
        {80, 0, 0, 0, 0, 0, 2},
        {30, 0, 0, -0.02, 0, 0, 2},
        {60, 0, 1, 0, 0, 0, 2},
        {40, 0, 0, 0.02, 0, 0, 2},
        {50, 0, 0, 0, 0, 0, 2},
        {60, 0, 1, -0.01, 0, 0, 2},
        {80, 0, 0, 0, 0, 0, 2},
        {-1, 0, 0, 0, 0, 0, 0}
    };

    // Track 3, level 0 road: embankment (0), tunnel (1) and bridge (2), with two hills.
    public static double[][] track01 = {
        {60, 0, 0, 0, 0, -10, 10},
        {30, 0, 0, 0.02, 0, -10, 10},
        {40, 0, 0, 0, 0, -10, 10},
        {60, 0, 1, 0, 0, -10, 10},
        {40, 0, 2, 0, 0, -10, 10},
        {30, 0, 2, -0.02, 0, -10, 10},
        {40, 0, 0, 0, 0, -10, 10},
        {10, 0, 0, 0, -0.01, -10, 10},
        {10, 0, 0, 0, 0.01, -10, 10},
        {30, 0, 0, 0, 0, -10, 10},
        {10, 0, 0, 0, 0.01, -10, 10},
        {10, 0, 0, 0, -0.01, -10, 10},
        {40, 0, 1, -0.01, 0, -10, 10},
        {50, 0, 2, 0, 0, -10, 10},
        {40, 0, 0, 0.02, 0, -10, 10},
        {50, 0, 0, 0, 0, -10, 10},
        {40, 0, 1, 0, 0, -10, 10},
        {60, 0, 2, 0.01, 0, -10, 10},
        {110, 0, 0, 0, 0, -10, 10},
        {-1, 0, 0, 0, 0, 0, 0}
    };

    // Track 4, desert: the same pieces as track41 in another order.
    public static double[][] track42 = {
        {50, 0, 3, 0, 0, -10, 10},
        {30, 0, 3, -0.02, 0, -10, 10},
        {60, 0, 4, 0, 0, -10, 10},
        {40, 0, 0, 0.015, 0, -10, 10},
        {60, 0, 1, 0, 0, -10, 10},
        {50, 0, 2, 0, 0, -10, 10},
        {10, 0, 2, 0, 0.01, -10, 10},
        {10, 0, 2, 0, -0.01, -10, 10},
        {40, 0, 0, -0.02, 0, -10, 10},
        {50, 0, 0, 0, 0, -10, 10},
        {40, 0, 4, 0.02, 0, -10, 10},
        {40, 0, 4, 0, 0, -10, 10},
        {10, 0, 3, 0, -0.01, -10, 10},
        {10, 0, 3, 0, 0.01, -10, 10},
        {50, 0, 3, 0, 0, -10, 10},
        {50, 0, 1, -0.01, 0, -10, 10},
        {60, 0, 2, 0, 0, -10, 10},
        {100, 0, 0, 0, 0, -10, 10},
        {-1, 0, 0, 0, 0, 0, 0}
    };

    // Track 5, sky: one long descent by steps, then a climb back.
    public static double[][] track22 = {
        {40, 0, 1, 0, 0, -1, 3},
        {30, 0, 1, -0.02, 0, -1, 3},
        {60, 0.25, 0, 0, 0, -1, 3},
        {40, 0, 0, 0.02, 0, -1, 3},
        {60, 0, 1, 0, 0, -1, 3},
        {50, -0.25, 0, 0, 0, -1, 3},
        {40, 0, 0, -0.015, 0, -1, 3},
        {60, 0, 1, 0, 0, -1, 3},
        {40, 0.25, 0, 0.015, 0, -1, 3},
        {80, 0, 0, 0, 0, -1, 3},
        {60, -0.25, 1, 0, 0, -1, 3},
        {40, 0, 1, 0.02, 0, -1, 3},
        {160, 0, 0, 0, 0, -1, 3},
        {-1, 0, 0, 0, 0, 0, 0}
    };

    // Track 6, level 1 road.
    public static double[][] track11 = {
        {40, 0, 2, 0, 0, -10, 10},
        {30, 0, 2, 0.02, 0, -10, 10},
        {50, 0, 0, 0, 0, -10, 10},
        {10, 0, 0, 0, 0.01, -10, 10},
        {10, 0, 0, 0, -0.01, -10, 10},
        {50, 0, 1, -0.015, 0, -10, 10},
        {40, 0, 2, 0, 0, -10, 10},
        {40, 0, 0, -0.02, 0, -10, 10},
        {50, 0, 0, 0, 0, -10, 10},
        {60, 0, 1, 0, 0, -10, 10},
        {40, 0, 0, 0.015, 0, -10, 10},
        {10, 0, 0, 0, -0.01, -10, 10},
        {10, 0, 0, 0, 0.01, -10, 10},
        {60, 0, 2, 0, 0, -10, 10},
        {40, 0, 1, 0.01, 0, -10, 10},
        {60, 0, 0, 0, 0, -10, 10},
        {30, 0, 0, -0.02, 0, -10, 10},
        {130, 0, 2, 0, 0, -10, 10},
        {-1, 0, 0, 0, 0, 0, 0}
    };

    // Track 7, city.
    public static double[][] track31 = {
        {60, 0, 0, 0, 0, -10, 0},
        {20, 0, 0, 0.03, 0, -10, 0},
        {40, 0, 0, 0, 0, -10, 0},
        {45, 0, 1, 0, 0, -10, 0},
        {50, 0, 0, 0, 0, -10, 0},
        {20, 0, 0, -0.03, 0, -10, 0},
        {30, 0, 0, 0, 0, -10, 0},
        {10, 0, 0, 0, -0.01, -10, 0},
        {10, 0, 0, 0, 0.01, -10, 0},
        {50, 0, 2, 0, 0, -10, 0},
        {40, 0, 0, 0.01, 0, -10, 0},
        {10, 0, 0, 0, 0.01, -10, 0},
        {10, 0, 0, 0, -0.01, -10, 0},
        {60, 0, 0, 0, 0, -10, 0},
        {50, 0, 1, -0.01, 0, -10, 0},
        {20, 0, 0, -0.03, 0, -10, 0},
        {60, 0, 0, 0, 0, -10, 0},
        {45, 0, 2, 0, 0, -10, 0},
        {130, 0, 0, 0, 0, -10, 0},
        {-1, 0, 0, 0, 0, 0, 0}
    };

    // Track 8, the map level: one straight run over the whole map, which turns and climbs nowhere.
    public static double[][] trackTest = {
        {760, 0, 0, 0, 0, -10, 10},
        {-1, 0, 0, 0, 0, 0, 0}
    };
}

/*
 * Holds and persists global game settings: the current level, five high scores and the language.
 * Loading first rewrites the ten level files from fixed values. It then reads the settings file
 * (level number, one line per high score, language code) and loads that level's numbers,
 * background and music, falling back to level 1 if the file is missing. Saving writes the same
 * three parts back, and changing level saves, reloads everything and loads the level again.
 */
package game.armadillo.util;

import android.graphics.Bitmap;

import game.armadillo.io.FileIO;
import game.armadillo.model.Level;
import game.armadillo.ui.Game;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;

public class Settings {
    /**
     * Kept in descending order by addScore; its length sets how many lines load and save read and
     * write.
     */
    public static final int[] highScores = new int[5];
    public static final int port = 7070;
    private static Locale language;

    static {
        Settings.language = Locale.ENGLISH;
        Settings.level = new Level(1);
    }

    /**
     * Assigned in the static block above, and since this declaration has no initializer, textual
     * order does not reset it.
     */
    public static Level level;

    public static void load(Game game) {
        // Level files are rewritten on every load, so any edits to them are replaced by the fixed
        // table in saveLevels.
        saveLevels(game.getFileIO());

        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(game.getFileIO()
                    .readFile(getSettingsFileName())));

            // Lines must come in this order: level number, then highScores.length scores, then the
            // language code. A missing or non-numeric line throws NumberFormatException.
            loadLevel(in.readLine(), game);

            loadHighScores(in);

            Settings.language = new Locale(in.readLine());
        } catch (FileNotFoundException e) {
            // With no settings file, level 1 is loaded while the default scores and English
            // remain.
            loadLevel("1", game);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void loadHighScores(BufferedReader in) throws IOException {
        for (int i = 0; i < Settings.highScores.length; i++) {
            Settings.highScores[i] = Integer.parseInt(in.readLine());
        }
    }

    private static String getSettingsFileName() {
        return "armadillo";
    }

    /**
     * Reads six lines from the level file in the order saveLevels writes them, then loads the
     * background image named by the level number.
     */
    private static void loadLevel(String levelString, Game game) {
        int levelNumber = Integer.parseInt(levelString);

        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(game.getFileIO()
                    .readFile("level" + levelNumber)));

            Settings.level.enemyQty = Integer.parseInt(in.readLine());
            Settings.level.hurdlesQty = Integer.parseInt(in.readLine());
            Settings.level.shotCounter = Integer.parseInt(in.readLine());
            Settings.level.tick = Float.parseFloat(in.readLine());
            Settings.level.time = Integer.parseInt(in.readLine());
            Settings.level.points = Integer.parseInt(in.readLine());
            Settings.level.background = game.getGraphics().newPixmap(
                    "gameBackground" + levelNumber + ".png",
                    Bitmap.Config.RGB_565);

            // The former level's music is released before it is replaced.
            if (Settings.level.music != null) {
                Settings.level.music.dispose();
            }
            // Levels share music files: 5 uses music1, 6 and 8 use music3, 9 uses music4, and
            // every other level N uses musicN, so level 7 plays music7.mp3.
            if (levelNumber == 6 || levelNumber == 8) {
                Settings.level.music = game.getAudio().newMusic("music3.mp3");
            } else if (levelNumber == 5) {
                Settings.level.music = game.getAudio().newMusic("music1.mp3");
            } else if (levelNumber == 9) {
                Settings.level.music = game.getAudio().newMusic("music4.mp3");
            } else {
                Settings.level.music = game.getAudio().newMusic(
                        "music" + levelNumber + ".mp3");
            }
            Settings.level.music.setLooping(true);

            // Set only after every read succeeds, so if an I/O error is thrown the number still
            // names the former level.
            Settings.level.number = levelNumber;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void saveLevel(FileIO files, int enemyQty, int hurdlesQty,
            int shotCounter, float tick, int time, int number, int points) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(files.writeFile("level" + number));

            out.println(enemyQty);
            out.println(hurdlesQty);
            out.println(shotCounter);
            out.println(tick);
            out.println(time);
            out.println(points);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static void saveLevels(FileIO files) {
        // Arguments are enemyQty, hurdlesQty, shotCounter, tick, time, number and points. For
        // example, the second call writes level2 with 10 shots, tick 0.0685 and 100 points.
        saveLevel(files, 1, 0, 14, 0.075F, 1, 1, 0);
        saveLevel(files, 1, 0, 10, 0.0685F, 0, 2, 100);
        saveLevel(files, 1, 0, 10, 0.0677F, 2, 3, 0);
        saveLevel(files, 1, 1, 10, 0.0677F, 0, 4, 200);
        saveLevel(files, 1, 2, 10, 0.0677F, 2, 5, 0);
        saveLevel(files, 1, 2, 5, 0.0677F, 0, 6, 300);
        saveLevel(files, 2, 0, 14, 0.0677F, 3, 7, 0);
        saveLevel(files, 2, 0, 10, 0.0677F, 0, 8, 400);
        saveLevel(files, 2, 0, 5, 0.0677F, 4, 9, 0);
        saveLevel(files, 2, 0, 5, 0.06F, 0, 10, 500);
    }

    public static void save(FileIO files) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(files.writeFile(getSettingsFileName()));

            out.println(Settings.level.number);

            for (int highScore : Settings.highScores) {
                out.println(highScore);
            }

            out.println(Settings.language.getLanguage());
            out.flush();
        } catch (IOException e) {
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Inserts the score before the first strictly lower entry, shifting later entries down and
     * dropping the last; {50,40,30,20,10} with 35 becomes {50,40,35,30,20}. A score equal to an
     * entry goes after it, and one not above the lowest is dropped.
     */
    public static void addScore(int score) {
        for (int i = 0; i < Settings.highScores.length; i++) {
            if (Settings.highScores[i] < score) {
                for (int j = Settings.highScores.length - 1; j > i; j--)
                    Settings.highScores[j] = Settings.highScores[j - 1];
                Settings.highScores[i] = score;
                break;
            }
        }
    }

    public static void setLanguage(Locale language) {
        Settings.language = language;
    }

    public static boolean isPortuguese() {
        return isLanguage("pt");
    }

    public static boolean isEnglish() {
        return isLanguage("en");
    }

    public static boolean isSpanish() {
        return isLanguage("es");
    }

    public static boolean isLanguage(String languageCode) {
        return Settings.language.getLanguage().equals(languageCode);
    }

    /**
     * The new number is saved first so that load reads it back along with scores and language; the
     * final loadLevel repeats that level load.
     */
    private static void changeLevel(int number, Game game) {
        Settings.level.number = number;
        save(game.getFileIO());
        load(game);
        loadLevel(Integer.toString(Settings.level.number), game);
    }

    public static boolean isFirstLevel() {
        return Settings.level.number == 1;
    }

    public static void resetLevel(Game game) {
        changeLevel(1, game);
    }

    public static void increaseLevel(Game game) {
        // Cycles from 1 through 10: level 10 gives 10 % 10 + 1 = 1, and level 3 gives 4.
        changeLevel(Settings.level.number % 10 + 1, game);
    }

}

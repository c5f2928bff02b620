package com.cyvofen.client.wordtesting.loader;

import com.cyvofen.client.wordtesting.bean.Result;
import com.cyvofen.client.wordtesting.bean.Testing;
import com.cyvofen.client.wordtesting.bean.Word;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The reading vocabulary test: the words (sample: "rank, word, meaning" a line, tab-separated) in
 * levels of rank (ndata: each level's highest rank a line). It starts in the middle level; a known
 * word moves the next question a level up, an unknown one a level down. After QUESTION_COUNT
 * answers the vocabulary is each asked level's share known times its words, the levels below the
 * lowest asked counting as known.
 */
public final class ResourceLoader {

    public interface Progress {
        void onProgress(int percents);
    }

    static final int QUESTION_COUNT = 10;
    private static final int MEANING_COUNT = 4;
    /** Answers quicker than this can't have been read; more than half of them marks the test. */
    private static final int QUICK_ANSWER_MS = 600;
    private static final String NONE_RIGHT = "以上都不对";

    private static final ResourceLoader INSTANCE = new ResourceLoader();

    private final Random random = new Random();
    private List<Word> words;
    private int[] levels;

    private int level;
    private Testing current;
    private final Set<Word> asked = new HashSet<>();
    private int[] askedAt;
    private int[] knownAt;
    private final StringBuilder answers = new StringBuilder();
    private int count;
    private int quickCount;
    private int minRank;
    private int maxRank;

    private ResourceLoader() {
    }

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    private static List<String> readLines(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /** Reads the words and levels; false when they are unreadable or too few for a question. */
    synchronized boolean read(InputStream sample, InputStream index, Progress progress) {
        try {
            List<String> lines = readLines(sample);
            List<Word> read = new ArrayList<>(lines.size());
            for (int i = 0; i < lines.size(); i++) {
                String[] fields = lines.get(i).split("\t");
                read.add(new Word(fields[1], fields[2], Integer.parseInt(fields[0].trim())));
                progress.onProgress((i + 1) * 100 / lines.size());
            }
            List<String> bounds = readLines(index);
            int[] readLevels = new int[bounds.size()];
            for (int i = 0; i < readLevels.length; i++) {
                readLevels[i] = Integer.parseInt(bounds.get(i).trim());
            }
            if (read.size() < MEANING_COUNT || readLevels.length == 0) {
                return false;
            }
            Collections.sort(read, new Comparator<Word>() {
                @Override
                public int compare(Word a, Word b) {
                    return Integer.compare(a.getR(), b.getR());
                }
            });
            words = read;
            levels = readLevels;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Starts a test over the loaded words; false when none are loaded. */
    public synchronized boolean load() {
        if (words == null) {
            return false;
        }
        level = levels.length / 2;
        current = null;
        asked.clear();
        askedAt = new int[levels.length];
        knownAt = new int[levels.length];
        answers.setLength(0);
        count = 0;
        quickCount = 0;
        minRank = Integer.MAX_VALUE;
        maxRank = 0;
        return true;
    }

    /** The next question, from the current level while it has words not asked yet; null when none are left. */
    public synchronized Testing nextTesting() {
        if (words == null || askedAt == null) {
            return null;
        }
        int low = level == 0 ? 0 : levels[level - 1];
        List<Word> band = new ArrayList<>();
        List<Word> left = new ArrayList<>();
        for (Word word : words) {
            if (!asked.contains(word)) {
                left.add(word);
                if (word.getR() > low && word.getR() <= levels[level]) {
                    band.add(word);
                }
            }
        }
        if (band.isEmpty()) {
            band = left;
        }
        if (band.isEmpty()) {
            return null;
        }
        Word correct = band.get(random.nextInt(band.size()));
        asked.add(correct);
        List<Word> options = new ArrayList<>(MEANING_COUNT + 1);
        options.add(correct);
        while (options.size() < MEANING_COUNT) {
            Word other = words.get(random.nextInt(words.size()));
            if (!options.contains(other)) {
                options.add(other);
            }
        }
        Collections.shuffle(options, random);
        options.add(new Word(null, NONE_RIGHT, -1));
        current = new Testing(correct, options);
        return current;
    }

    /** Takes the answer to the current question; null when no question is open. */
    public synchronized Result submit(boolean known, int selectedOpt, int useTime) {
        if (current == null) {
            return null;
        }
        Word word = current.getCorrect();
        current = null;
        askedAt[level]++;
        if (known) {
            knownAt[level]++;
        }
        answers.append(answers.length() == 0 ? "" : ",").append(word.getW()).append(known ? ":1" : ":0");
        minRank = Math.min(minRank, word.getR());
        maxRank = Math.max(maxRank, word.getR());
        if (useTime < QUICK_ANSWER_MS) {
            quickCount++;
        }
        count++;
        level = known ? Math.min(level + 1, levels.length - 1) : Math.max(level - 1, 0);
        return new Result(count >= QUESTION_COUNT, count * 1.0 / QUESTION_COUNT, estimate(),
                answers.toString(), minRank + "-" + maxRank, quickCount * 2 > count);
    }

    private int estimate() {
        int size = 0;
        boolean belowAsked = true;
        for (int i = 0; i < levels.length; i++) {
            int width = levels[i] - (i == 0 ? 0 : levels[i - 1]);
            if (askedAt[i] > 0) {
                belowAsked = false;
                size += width * knownAt[i] / askedAt[i];
            } else if (belowAsked) {
                size += width;
            }
        }
        return size;
    }

    /** Drops the loaded words. */
    public synchronized void release() {
        words = null;
        levels = null;
        askedAt = null;
        current = null;
    }
}

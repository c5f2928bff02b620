package com.cyvofen.client.business.dataset.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvofen.client.wordlock.poster.PosterStore;
import com.cyvofen.online.resource_api.WordMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A word's media: the path of its TV clip and of the clip's snapshot, its poster pack, and when
 * the server last changed each (the word lock keeps these in its own table).
 */
public class WordMediaRecord implements Parcelable {
    public int topicId;
    public String tvpath;
    public String tvSnapshotPath;
    public long tvupdate;
    public String posterZpk;
    public long posterupdate;

    /** The switch poster, bundled with the app, stands first among the lock's posters. */
    public static final String DEFAULT_POSTER_ZPK = "switch_poster.zpk";

    public WordMediaRecord() {
    }

    protected WordMediaRecord(Parcel in) {
        topicId = in.readInt();
        tvpath = in.readString();
        tvSnapshotPath = in.readString();
        tvupdate = in.readLong();
        posterZpk = in.readString();
        posterupdate = in.readLong();
    }

    public static WordMediaRecord fromWordMedia(WordMedia media) {
        WordMediaRecord record = new WordMediaRecord();
        record.topicId = media.topic_id;
        record.tvpath = media.tv_uri;
        record.tvSnapshotPath = media.tv_snapshot_uri;
        record.tvupdate = media.tv_updated_at;
        record.posterZpk = media.poster_zpk;
        record.posterupdate = media.poster_updated_at;
        return record;
    }

    public static List<WordMediaRecord> fromList(List<WordMedia> medias) {
        List<WordMediaRecord> records = new ArrayList<>(medias.size());
        for (WordMedia media : medias) {
            records.add(fromWordMedia(media));
        }
        return records;
    }

    /** The media of the lock's fixed poster entry: the bundled switch poster. */
    public static WordMediaRecord defaultPosterWord() {
        WordMediaRecord record = new WordMediaRecord();
        record.posterZpk = DEFAULT_POSTER_ZPK;
        return record;
    }

    /** The word's id as the word lock keys it: the topic id as text. */
    public String getWordid() {
        return String.valueOf(topicId);
    }

    public void setWordid(String wordid) {
        topicId = Integer.parseInt(wordid);
    }

    public String getTvpath() {
        return tvpath;
    }

    public String getTvSnapshotPath() {
        return tvSnapshotPath;
    }

    public long getTvupdate() {
        return tvupdate;
    }

    public String getPosterZpk() {
        return posterZpk;
    }

    public long getPosterupdate() {
        return posterupdate;
    }

    public void setPosterupdate(long posterupdate) {
        this.posterupdate = posterupdate;
    }

    public boolean tvExists() {
        return !TextUtils.isEmpty(tvpath);
    }

    /** Rebuilds the poster's blurred parts from its stored picture where they are missing. */
    public void initPosterFiles() {
        if (!TextUtils.isEmpty(posterZpk)) {
            PosterStore.completePoster(posterZpk);
        }
    }

    /** Whether the poster is stored whole (picture, blurred picture and bar). */
    public boolean posterAvailable() {
        return !TextUtils.isEmpty(posterZpk) && !PosterStore.isPosterMissing(posterZpk);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeString(tvpath);
        dest.writeString(tvSnapshotPath);
        dest.writeLong(tvupdate);
        dest.writeString(posterZpk);
        dest.writeLong(posterupdate);
    }

    public static final Creator<WordMediaRecord> CREATOR = new Creator<WordMediaRecord>() {
        @Override
        public WordMediaRecord createFromParcel(Parcel in) {
            return new WordMediaRecord(in);
        }

        @Override
        public WordMediaRecord[] newArray(int size) {
            return new WordMediaRecord[size];
        }
    };
}

/*
 * Holds one practice item: a word with its id, score, wrong count, last practice time, the bucket
 * it was last drawn from and several flags read by the review milestones. Identity rests on the id
 * when it is positive and on the word otherwise, and hashCode and equals follow that same rule so
 * problems behave as keys in the skip sets. The score decides the question type through getType
 * and is raised by the review milestones on correct answers. clone gives the copy its own Date, so
 * changing one lastDoTime leaves the other alone.
 */
package com.cyvofen.client.bean;

import com.cyvofen.client.algorithm.buckit.BucketInListId;
import com.cyvofen.client.util.Formatter;

import java.util.Date;

public class Problem implements Cloneable
{
    private int id;

    private String word;

    /**
     * Null until set by a constructor or setter; the review milestones stamp it with the current
     * time in done.
     */
    private Date lastDoTime;

    private int tapescript_id = 0;
    
    /**
     * When true, ReviewMilestone leaves the problem out of bucket 3's review list and its review
     * count.
     */
    private boolean isNewStudied = false;

    private boolean killed = false;

    /**
     * Starts at -2, so a fresh problem is a SENTENCE_PIC task; see getType.
     */
    private int score = -2;

    private int wrongNumber = 0;
    
    private int reviewedMoreCount = 0;
    
    /**
     * Set by ReviewMoreMilestone once the problem is answered correctly from bucket 3, which then
     * leaves it out of that milestone's list and count.
     */
    private boolean hasReviewMore = false;
    
    private int iDoneTimes = 0;
    
    private float fUseTime = 0.0f;
    
    private String strOption = "";
    
    /**
     * Bucket the problem was last handed out from; the milestones' getNext sets it, and done and
     * kill read it to find the bucket to take the problem out of.
     */
    private BucketInListId bucketId;
    
    // 单词练习的本地时间
    public long localStudyTime = 0L;
    
    // 当前单词已练习天数
    public int iDoDays = 0;
    
    // 标记当前练习方式
    public boolean bRadioSkipCurIndex = false;
    
    // 标记当前练习方式
    public boolean bRadioLearnCurIndex = false;
    
    // 是否需要保存在服务器上
    public boolean bSaveInServer = false;
    
    public int getTapescript_id()
    {
        return tapescript_id;
    }

    public void setTapescript_id(int tapescript_id)
    {
        this.tapescript_id = tapescript_id;
    }
    
    public int getReviewedMoreCount()
    {
        return reviewedMoreCount;
    }

    public void setReviewedMoreCount(int reviewedMoreCount)
    {
        this.reviewedMoreCount = reviewedMoreCount;
    }
    
    public int getiDoneTimes() {
		return iDoneTimes;
	}

	public void setiDoneTimes(int iDoneTimes) {
		this.iDoneTimes = iDoneTimes;
	}

	public float getfUseTime() {
		return fUseTime;
	}

	public void setfUseTime(float fUseTime) {
		this.fUseTime = fUseTime;
	}
	
	public String getStrOption() {
		return strOption;
	}

	public void setStrOption(String strOption) {
		this.strOption = strOption;
	}

    public Problem()
    {
    }

    public Problem(final int id, final String word, final Date lastDoTime)
    {
        this.id = id;
        this.word = word;
        this.lastDoTime = lastDoTime;
    }

    public Problem(final int id)
    {
        this(id, null, null);
    }

    public Problem(final int id, final String word)
    {
        this(id, word, null);
    }

    /**
     * Id 0 means identity falls back to the word in hashCode and equals.
     */
    public Problem(final String word)
    {
        this(0, word, null);
    }

    /**
     * super.clone copies every field; only lastDoTime gets a fresh Date, so bucketId and word
     * refer to the same objects as in the original.
     */
    public Object clone()
    {
        Problem o = null;
        try
        {
            o = (Problem) super.clone();
            o.lastDoTime = this.lastDoTime != null ? (Date) this.lastDoTime.clone() : null;
        }
        catch (CloneNotSupportedException e)
        {
            // should not come here
            e.printStackTrace();
        }

        return o;
    }

    public String toString()
    {
        return String.format("p[id:%d w:%s sc:%d wn:%d d:%s]", this.id, this.word, this.score, this.wrongNumber, Formatter.formatObject(this.lastDoTime));
    }

    /**
     * Matches equals: a positive id is the hash itself, e.g. id 7 hashes to 7; otherwise the
     * word's hash, or 0 with no word.
     */
    public int hashCode()
    {
        return (this.id > 0 ? this.id : (this.word != null ? this.word.hashCode() : 0));
    }

    public boolean equals(Object o)
    {
        if (o == null || !(o instanceof Problem))
        {
            return false;
        }

        boolean b = true;

        final Problem that = (Problem)o;

        // Ids decide when either is positive, as in hashCode; otherwise the words decide, and a
        // missing word on either side means not equal.
        if (this.id > 0 || that.id > 0)
        {
            if(this.id != that.id)
            {
                b = false;
            }            
        }
        else if (this.word != null && that.word != null)
        {
            // Comparing hashes first rejects most unequal words before the full string comparison.
            if (this.word.hashCode() != that.word.hashCode() || !this.word.equals(that.word))
            {
                b = false;
            }
        }
        else
        {
            b = false;
        }

        return b;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getWord()
    {
        return word;
    }

    public void setWord(String word)
    {
        this.word = word;
    }

    public Date getLastDoTime()
    {
        return lastDoTime;
    }

    public void setLastDoTime(Date lastDoTime)
    {
        this.lastDoTime = lastDoTime;
    }

    public boolean isKilled()
    {
        return killed;
    }

    public void setKilled(final boolean killed)
    {
        this.killed = killed;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(final int score)
    {
        this.score = score;
    }
    
    public boolean isNewStudied()
    {
        return isNewStudied;
    }

    public void setNewStudied(final boolean isNewStudied)
    {
        this.isNewStudied = isNewStudied;
    }

    public BucketInListId getBucketId()
    {
        return bucketId;
    }

    public void setBucketId(final BucketInListId bucketId)
    {
        this.bucketId = bucketId;
    }
    
    public boolean isHasReviewMore()
    {
        return hasReviewMore;
    }

    public void setHasReviewMore(final boolean hasReviewMore)
    {
        this.hasReviewMore = hasReviewMore;
    }

	    public int getWrongNumber() {
			return wrongNumber;
		}
	
		public void setWrongNumber(int wrongNumber) {
			this.wrongNumber = wrongNumber;
		}
		
		/**
		 * A negative score, including the starting -2, gives SENTENCE_PIC; exactly 2 gives
		 * WORD_CHINESE; 0, 1 and 3 or more give WORD_PIC. Two promotions from the start take -2 to
		 * 0, turning a sentence task into a word-picture one.
		 */
		public ProblemType getType()
	    {
	        return score < 0 ? ProblemType.SENTENCE_PIC : score == 2 ? ProblemType.WORD_CHINESE : ProblemType.WORD_PIC;
	    }

		public long getLocalStudyTime() {
			return localStudyTime;
		}

		public void setLocalStudyTime(long localStudyTime) {
			this.localStudyTime = localStudyTime;
		}

		public int getiDoDays() {
			return iDoDays;
		}

		public void setiDoDays(int iDoDays) {
			this.iDoDays = iDoDays;
		}

		public boolean isbRadioSkipCurIndex() {
			return bRadioSkipCurIndex;
		}

		public void setbRadioSkipCurIndex(boolean bRadioSkipCurIndex) {
			this.bRadioSkipCurIndex = bRadioSkipCurIndex;
		}

		public boolean isbRadioLearnCurIndex() {
			return bRadioLearnCurIndex;
		}

		public void setbRadioLearnCurIndex(boolean bRadioLearnCurIndex) {
			this.bRadioLearnCurIndex = bRadioLearnCurIndex;
		}

		public boolean isbSaveInServer() {
			return bSaveInServer;
		}

		public void setbSaveInServer(boolean bSaveInServer) {
			this.bSaveInServer = bSaveInServer;
		}
}

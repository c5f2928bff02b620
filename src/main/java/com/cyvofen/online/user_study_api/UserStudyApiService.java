/*
 * A Thrift client for the study service, with Iface as the calls' contract and Client as its
 * implementation over the protocols TServiceClient holds. Every Client method forwards its name
 * and arguments to ThriftCalls and shapes the raw answer in one of three ways. Word-list calls go
 * through items, which turns field-keyed structs into WordListItem objects. Calls with a plain
 * value go through result, which raises a missing answer as a TApplicationException before the
 * cast. Struct answers are requested by class, or with callList for the collected words.
 */
package com.cyvofen.online.user_study_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user study service (/rpc/user_study): a book's word list, and the words cut from it or
 * learnt again. Each call answers the book's word list with each word's state. Also the words the
 * user collects: their list, its version (when it last changed), adding and deleting. And the book
 * the user studies with its daily word count (set_book_schedule: it becomes the current schedule),
 * and deleting a book's schedule (delete_book_schedule). The task actions done (upload_task_action).
 * The check-in: the learn records sent up (sync_learn_records answers how many it took) and the
 * check-in of the day with what to share (get_daka_share_info), and the image check-in shared
 * (share_daka answers its bonus). The training home of a book (get_training_home). What the user has done
 * (get_achievement: days checked in, words learnt).
 */
public class UserStudyApiService {

    /**
     * Callers can hold this type so that a Client, or any other implementation, stands behind it;
     * every method here declares TException.
     */
    public interface Iface {
        List<WordListItem> get_word_list_status(int book_id) throws TException;

        List<WordListItem> cut_word_list(int book_id, List<Integer> topic_ids) throws TException;

        List<WordListItem> cancel_cut_word_list(int book_id, List<Integer> topic_ids) throws TException;

        List<WordListItem> relearn_word_list(int book_id, List<Integer> topic_ids) throws TException;

        UserStudyConfig get_study_config() throws TException;

        int sync_learn_records(int book_id, List<com.cyvofen.client.business.dataset.models.TopicLearnRecord> records) throws TException;

        UserDakaShareInfo get_daka_share_info(int book_id, int today_count) throws TException;

        DakaShareBonusResult share_daka(int daka_type, String channel) throws TException;

        TrainingHome get_training_home(int book_id) throws TException;

        int set_study_fast_mode(int fast_mode) throws TException;

        int set_study_extra_config(String extra_config) throws TException;

        int set_study_mode(int mode, int value) throws TException;

        int prepare_schedule(int type, boolean force) throws TException;

        boolean is_schedule_empty() throws TException;

        long get_collect_words_updated_at() throws TException;

        List<UserCollectWordV2> get_all_collect_words_v2() throws TException;

        int add_collect_words(List<UserCollectWord> words, long updated_at) throws TException;

        int delete_collect_words(List<UserCollectWord> words, long updated_at) throws TException;

        int set_book_schedule(int book_id, int daily_count) throws TException;

        int delete_book_schedule(int book_id) throws TException;

        void upload_task_action(List<TaskUploadReq> tasks) throws TException;

        UserAchievement get_achievement() throws TException;
    }

    public static class Client extends TServiceClient implements Iface {
        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * The same protocol is passed as both input and output, so one protocol carries requests
         * and replies.
         */
        public Client(TProtocol prot) {
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        /**
         * The four word-list calls share one shape: the book id, plus topic ids for the three that
         * change state, goes out, and the raw answer comes back through items, so these calls
         * never return null and a non-list answer becomes an empty list.
         */
        @Override
        public List<WordListItem> get_word_list_status(int book_id) throws TException {
            return items(ThriftCalls.call(this, "get_word_list_status", book_id));
        }

        @Override
        public List<WordListItem> cut_word_list(int book_id, List<Integer> topic_ids) throws TException {
            return items(ThriftCalls.call(this, "cut_word_list", book_id, topic_ids));
        }

        @Override
        public List<WordListItem> cancel_cut_word_list(int book_id, List<Integer> topic_ids) throws TException {
            return items(ThriftCalls.call(this, "cancel_cut_word_list", book_id, topic_ids));
        }

        @Override
        public List<WordListItem> relearn_word_list(int book_id, List<Integer> topic_ids) throws TException {
            return items(ThriftCalls.call(this, "relearn_word_list", book_id, topic_ids));
        }

        /**
         * Calls that pass a class get a typed answer from ThriftCalls directly and skip result, so
         * no null check happens in these methods.
         */
        @Override
        public UserStudyConfig get_study_config() throws TException {
            return ThriftCalls.call(this, "get_study_config", UserStudyConfig.class);
        }

        /**
         * Value answers are checked by result and then cast, and the cast must match the boxed
         * type the call answers with, so an answer that is not an Integer fails here with
         * ClassCastException.
         */
        @Override
        public int sync_learn_records(int book_id, List<com.cyvofen.client.business.dataset.models.TopicLearnRecord> records) throws TException {
            return (Integer) result(ThriftCalls.call(this, "sync_learn_records", book_id, records), "sync_learn_records");
        }

        @Override
        public UserDakaShareInfo get_daka_share_info(int book_id, int today_count) throws TException {
            return ThriftCalls.call(this, "get_daka_share_info", UserDakaShareInfo.class, book_id, today_count);
        }

        @Override
        public DakaShareBonusResult share_daka(int daka_type, String channel) throws TException {
            return ThriftCalls.call(this, "share_daka", DakaShareBonusResult.class, daka_type, channel);
        }

        @Override
        public TrainingHome get_training_home(int book_id) throws TException {
            return ThriftCalls.call(this, "get_training_home", TrainingHome.class, book_id);
        }

        @Override
        public int set_study_fast_mode(int fast_mode) throws TException {
            return (Integer) result(ThriftCalls.call(this, "set_study_fast_mode", fast_mode), "set_study_fast_mode");
        }

        @Override
        public int set_study_extra_config(String extra_config) throws TException {
            return (Integer) result(ThriftCalls.call(this, "set_study_extra_config", extra_config), "set_study_extra_config");
        }

        @Override
        public int set_study_mode(int mode, int value) throws TException {
            return (Integer) result(ThriftCalls.call(this, "set_study_mode", mode, value), "set_study_mode");
        }

        @Override
        public int prepare_schedule(int type, boolean force) throws TException {
            return (Integer) result(ThriftCalls.call(this, "prepare_schedule", type, force), "prepare_schedule");
        }

        /**
         * The Boolean is unboxed only after result has rejected null, so a missing answer surfaces
         * as TApplicationException rather than NullPointerException.
         */
        @Override
        public boolean is_schedule_empty() throws TException {
            return (Boolean) result(ThriftCalls.call(this, "is_schedule_empty"), "is_schedule_empty");
        }

        /**
         * The answer is cast as Long; an Integer answer would throw ClassCastException, since a
         * cast does not convert between boxed types.
         */
        @Override
        public long get_collect_words_updated_at() throws TException {
            return (Long) result(ThriftCalls.call(this, "get_collect_words_updated_at"), "get_collect_words_updated_at");
        }

        /**
         * callList is given the element class, and the list it returns is typed as
         * UserCollectWordV2.
         */
        @Override
        public List<UserCollectWordV2> get_all_collect_words_v2() throws TException {
            return ThriftCalls.callList(this, "get_all_collect_words_v2", UserCollectWordV2.class);
        }

        @Override
        public int add_collect_words(List<UserCollectWord> words, long updated_at) throws TException {
            return (Integer) result(ThriftCalls.call(this, "add_collect_words", words, updated_at), "add_collect_words");
        }

        @Override
        public int delete_collect_words(List<UserCollectWord> words, long updated_at) throws TException {
            return (Integer) result(ThriftCalls.call(this, "delete_collect_words", words, updated_at), "delete_collect_words");
        }

        /**
         * The two schedule calls are keyed by book id and answer an int through result; a null
         * answer throws before the cast.
         */
        @Override
        public int set_book_schedule(int book_id, int daily_count) throws TException {
            return (Integer) result(ThriftCalls.call(this, "set_book_schedule", book_id, daily_count), "set_book_schedule");
        }

        @Override
        public int delete_book_schedule(int book_id) throws TException {
            return (Integer) result(ThriftCalls.call(this, "delete_book_schedule", book_id), "delete_book_schedule");
        }

        /**
         * The answer is dropped and there is no null check, so a reply without a value is not
         * treated as a failure here.
         */
        @Override
        public void upload_task_action(List<TaskUploadReq> tasks) throws TException {
            ThriftCalls.call(this, "upload_task_action", tasks);
        }

        @Override
        public UserAchievement get_achievement() throws TException {
            return ThriftCalls.call(this, "get_achievement", UserAchievement.class);
        }

        /** A call with a value result that came back without one fails, as in thrift. */
        private static Object result(Object result, String method) throws TException {
            // Only null counts as missing; any non-null value, even of the wrong type, is passed
            // on for the caller's cast. Example: is_schedule_empty getting null throws with the
            // message "is_schedule_empty failed: unknown result".
            if (result == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, method + " failed: unknown result");
            }
            return result;
        }

        /** The answered list's structs (fields 1 topic_id, 2 status) as items. */
        private static List<WordListItem> items(Object result) {
            // A fresh list is built on each call, so when the answer is not a List, null included,
            // callers get an empty mutable list, never null.
            List<WordListItem> items = new ArrayList<>();
            if (result instanceof List) {
                for (Object struct : (List<?>) result) {
                    // Each element must be a Map, or this cast throws ClassCastException; odd
                    // elements are not skipped.
                    Map<?, ?> fields = (Map<?, ?>) struct;
                    // Keys are looked up as boxed Short values, so a map keyed by Integer 1 and 2
                    // would not match and both fields would read as missing.
                    Object topic = fields.get((short) 1);
                    Object status = fields.get((short) 2);
                    // A missing field becomes 0 instead of throwing. Example: {1: 42} gives
                    // topic_id 42 with status 0, and {1: 42, 2: 3} gives status 3. A present value
                    // that is not an Integer throws ClassCastException.
                    items.add(new WordListItem(topic == null ? 0 : (Integer) topic, status == null ? 0 : (Integer) status));
                }
            }
            return items;
        }
    }
}

/*
 * Resolves data binding metadata for the app: a layout id to a freshly bound generated binding
 * class, a root view tag to a layout id, and a property field id to a property name. A tag such as
 * "layout/activity_showoff_0" goes through getLayoutId to R.layout.activity_showoff. That id,
 * passed to getDataBinder with the inflated root view, yields ShowoffBinding.bind(view,
 * component). The two switches must list the same layouts with the same R class constants, or that
 * round trip gives a null binding. No instance state is kept, so calls can come in any order.
 */
package android.databinding;

import android.view.View;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.ActivityForcebindBinding;
import com.veldetro.andriod.card.databinding.IntroductionPageBinding;
import com.veldetro.andriod.card.databinding.PhoneBindBinding;
import com.veldetro.andriod.card.databinding.ShowoffBinding;
import com.veldetro.andriod.card.databinding.ActivityBindDialogBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemNewEnmeanTypeBinding;
import com.veldetro.andriod.card.databinding.FragmentLookupWikiNewBinding;
import com.veldetro.andriod.card.databinding.AccountBindBinding;
import com.veldetro.andriod.card.databinding.FragmentUsercenterEditPhoneBinding;
import com.veldetro.andriod.card.databinding.LookupWikiErrorMsgBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItem3rdEnmeanBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemButtonBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemHeaderBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemMoreSentenceBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemNewBasicwordBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemNewBasicwordMeanItemBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemNewDeformBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemNewDetailBinding;
import com.veldetro.andriod.card.binding.LookupWikiItemNewPictogramBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemNewTvBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemPhraseBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemPictogramBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemSentenceBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemTextBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemWordCompareBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemWordDeformBinding;
import com.veldetro.andriod.card.binding.LookupWikiItemWordDictBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemWordTopicBinding;
import com.veldetro.andriod.card.databinding.FragmentLookupWikiListBinding;
import com.veldetro.andriod.card.databinding.WikiSentenceElementBinding;
import com.veldetro.andriod.card.databinding.WikiWordDeformElementBinding;
import com.veldetro.andriod.card.databinding.WikiWordDeformElementTitleBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemNewMeanBinding;
import com.veldetro.andriod.card.binding.PhraseBinding;
import com.veldetro.andriod.card.binding.PhraseElementBinding;
import com.veldetro.andriod.card.binding.PopPointWindowLayoutBinding;
import com.veldetro.andriod.card.binding.SentenceBinding;
import com.veldetro.andriod.card.databinding.ShowoffDragViewBinding;
import com.veldetro.andriod.card.databinding.ShowoffDragViewCardBinding;
import com.veldetro.andriod.card.binding.SingleSentenceBinding;
import com.veldetro.andriod.card.binding.TextBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemNewTitleBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemTvBinding;
import com.veldetro.andriod.card.databinding.LookupWikiItemNewWordCompareBinding;
import com.cyvofen.gameshow.binding.ActivityGameTestBinding;
import com.cyvofen.gameshow.binding.DlReviveDetailBinding;
import com.cyvofen.gameshow.binding.DlReviveUseBinding;
import com.cyvofen.gameshow.binding.FragmentCommentBinding;
import com.cyvofen.gameshow.binding.FragmentFatalErrorBinding;
import com.cyvofen.gameshow.binding.GameResultBinding;
import com.cyvofen.gameshow.binding.TitleBarBinding;
import com.cyvofen.gameshow.binding.TopicBinding;
import com.cyvofen.gameshow.binding.WaitingStartBinding;
import com.cyvofen.gameshow.binding.TitleBarSubTitleBinding;

/**
 * There are no fields, so every result depends only on the arguments and static constants, and any
 * instance answers the same as any other.
 */
public class DataBinderMapper {
    /**
     * Nothing needs setting up, because the lookup tables are switch labels and a static array.
     */
    public DataBinderMapper() {
    }

    /**
     * Creates the generated binding for a root view whose layout id is known. The view must be the
     * inflated root of that same layout, since each bind call reads views from it. Returns null
     * for any layout id without a case.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent mapperChecker, View view, int layoutId) {
        // Starts as null and is replaced only inside a matching case, so a layout id with no case
        // reaches the return still null.
        ViewDataBinding binding = null;
        // Every layout that can be named by a tag must also have a case here. A tag that resolves
        // to an id with no case yields a null binding, the same as an unknown id.
        switch(layoutId) {
            // Each case hands the view and the component to the static bind of the class paired
            // with that layout. The break matters: falling through would also run the next class's
            // bind on a view from a different layout and overwrite the result.
            case R.layout.activity_bind_dialog:
                binding = ActivityBindDialogBinding.bind(view, mapperChecker);
                break;
            case R.layout.image_daka:
                // Classes not imported above are written fully qualified. The qualified name alone
                // decides which package supplies the binding, so moving such a class means editing
                // this reference.
                binding = com.veldetro.andriod.card.databinding.ImageDakaBinding.bind(view, mapperChecker);
                break;
            case R.layout.activity_force_auth:
                // Bindings in this switch come from four packages. This qualifier names a
                // top-level package called databinding, separate from the three imported ones.
                binding = databinding.ActivityForceAuthBinding.bind(view, mapperChecker);
                break;
            case R.layout.action_bar_basic_without_fit:
                binding = databinding.ActionBarBasicWithoutFitBinding.bind(view, mapperChecker);
                break;
            case R.layout.activity_word_wiki:
                // activity_word_wiki pairs with WordWikiBinding, which drops the "activity"
                // prefix, so the class name cannot be derived from the layout name here.
                binding = databinding.WordWikiBinding.bind(view, mapperChecker);
                break;
            case R.layout.activity_wiki_scene:
                binding = com.veldetro.andriod.card.databinding.ActivityWikiSceneBinding.bind(view, mapperChecker);
                break;
            case R.layout.activity_phone_bind:
                binding = PhoneBindBinding.bind(view, mapperChecker);
                break;
            case R.layout.activity_showoff:
                binding = ShowoffBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_text:
                // lookup_wiki_item_text binds through TextItem, while lookup_wiki_item_new_text
                // further down binds through TextBinding. The two must not be swapped, since each
                // bind expects the views of its own layout.
                binding = com.veldetro.andriod.card.binding.TextItem.bind(view, mapperChecker);
                break;
            case R.layout.activity_forcebind:
                binding = ActivityForcebindBinding.bind(view, mapperChecker);
                break;
            case R.layout.fragment_usercenter_edit_phone:
                binding = FragmentUsercenterEditPhoneBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_sentence:
                // The sentence layouts split the same way: the older one uses SentenceItem and
                // lookup_wiki_item_new_sentence uses the imported SentenceBinding.
                binding = com.veldetro.andriod.card.binding.SentenceItem.bind(view, mapperChecker);
                break;
            case R.layout.showoff_drag_view_card:
                binding = ShowoffDragViewCardBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_word_compare:
                binding = com.veldetro.andriod.card.binding.WordCompareItem.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_header:
                binding = LookupWikiItemHeaderBinding.bind(view, mapperChecker);
                break;
            // The older phrase layout is bound through PhraseItem, and the "new" phrase layout
            // through the imported PhraseBinding.
            case R.layout.lookup_wiki_item_phrase:
                binding = com.veldetro.andriod.card.binding.PhraseItem.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_sentence_element:
                // Element layouts, like this sentence element and the two word deform element
                // layouts below, are bound through classes in the binding package, just as the
                // list items are.
                binding = com.veldetro.andriod.card.binding.SentenceElementItem.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_word_deform:
                binding = com.veldetro.andriod.card.binding.WordDeformItem.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_3rd_enmean:
                binding = com.veldetro.andriod.card.binding.EnMeanItem.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_word_dict:
                // This imported class comes from the binding package, not the databinding package,
                // even though its name follows the long layout-name pattern of the databinding
                // imports.
                binding = LookupWikiItemWordDictBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_pictogram:
                binding = com.veldetro.andriod.card.binding.PictogramItem.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_error_msg:
                binding = LookupWikiErrorMsgBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_word_deform_element_title:
                binding = com.veldetro.andriod.card.binding.DeformTitleBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_tv:
                // Binding class names do not always follow the layout name; the "new" phrase,
                // sentence, text layouts use short names. Keep each pairing when editing.
                binding = com.veldetro.andriod.card.binding.VideoItem.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_word_topic:
                binding = com.veldetro.andriod.card.binding.WordTopicItem.bind(view, mapperChecker);
                break;
            case R.layout.fragment_usercenter_accountbind:
                // The binding name drops the fragment_usercenter prefix. Its tag,
                // "layout/fragment_usercenter_accountbind_0", resolves to this same app R id in
                // getLayoutId.
                binding = AccountBindBinding.bind(view, mapperChecker);
                break;
            // PopPointWindowLayoutBinding is imported from the binding package, so changing that
            // import changes which class binds this layout.
            case R.layout.pop_point_window_layout:
                binding = PopPointWindowLayoutBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_word_deform_element:
                binding = com.veldetro.andriod.card.binding.DeformElementItem.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_more_sentence:
                binding = com.veldetro.andriod.card.binding.MoreSentenceItem.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_button:
                binding = com.veldetro.andriod.card.binding.ButtonItem.bind(view, mapperChecker);
                break;
            case R.layout.fragment_lookup_wiki_new:
                // fragment_lookup_wiki_new is bound through LookupWikiBinding from the binding
                // package. The name is not derived from the layout name.
                binding = com.veldetro.andriod.card.binding.LookupWikiBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_phrase:
                binding = PhraseBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_basicword:
                // The basic word layout and its mean item
                // (lookup_wiki_item_new_basicword_mean_item, below) have separate bindings, each
                // matched to its own layout id.
                binding = com.veldetro.andriod.card.binding.BasicWordBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_phrase_element:
                binding = PhraseElementBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_sentence:
                binding = SentenceBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_word_compare:
                binding = com.veldetro.andriod.card.binding.WordCompareBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_single_sentence:
                binding = SingleSentenceBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_deform:
                binding = com.veldetro.andriod.card.binding.DeformBinding.bind(view, mapperChecker);
                break;
            // Worked example: a root tagged "layout/fragment_topic_0" gets R.layout.fragment_topic
            // from getLayoutId, which lands here and returns TopicBinding.bind(view,
            // mapperChecker). TopicBinding is imported from the gameshow package, yet its id is
            // taken from the app R.
            case R.layout.fragment_topic:
                binding = TopicBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_enmean_type:
                binding = com.veldetro.andriod.card.binding.EnmeanTypeBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_mean:
                binding = com.veldetro.andriod.card.binding.MeanBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_text:
                binding = TextBinding.bind(view, mapperChecker);
                break;
            case R.layout.fragment_lookup_wiki_list:
                // the lookup list's names over the layout's binding; the book list reads it as the latter
                binding = com.veldetro.andriod.card.databinding.LookupWikiListBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_detail:
                binding = com.veldetro.andriod.card.binding.DetailBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_basicword_mean_item:
                binding = com.veldetro.andriod.card.binding.BasicWordMeanItemBinding.bind(view, mapperChecker);
                break;
            // lookup_wiki_item_new_tv pairs with CardBinding, while lookup_wiki_item_tv pairs with
            // VideoItem, so the two tv layouts have distinct bindings.
            case R.layout.lookup_wiki_item_new_tv:
                binding = com.veldetro.andriod.card.binding.CardBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_pictogram:
                binding = com.veldetro.andriod.card.binding.PictogramBinding.bind(view, mapperChecker);
                break;
            case R.layout.lookup_wiki_item_new_title:
                binding = com.veldetro.andriod.card.binding.TitleBinding.bind(view, mapperChecker);
                break;
            case R.layout.showoff_drag_view:
                binding = ShowoffDragViewBinding.bind(view, mapperChecker);
                break;
            case R.layout.activity_introduction_page:
                binding = IntroductionPageBinding.bind(view, mapperChecker);
                break;
            // Some layouts come from the second, fully qualified R class and others from the app
            // R. Every case label must be a distinct compile-time constant, so an id that collides
            // between the two classes stops this switch from compiling.
            case com.cyvofen.gameshow.R.layout.fragment_waiting_start:
                // The id here comes from the second R class. getLayoutId returns that same
                // constant for "layout/fragment_waiting_start_0", which keeps the two switches in
                // step.
                binding = WaitingStartBinding.bind(view, mapperChecker);
                break;
            case com.cyvofen.gameshow.R.layout.title_bar_sub_title:
                // The sub-title bar also uses the second R class's id, matching the return for
                // "layout/title_bar_sub_title_0".
                binding = TitleBarSubTitleBinding.bind(view, mapperChecker);
                break;
            // This layout and a few others like it are reached through the app R even though their
            // bindings live beside the second R class's layouts. The same id must be used in the
            // tag table below.
            case R.layout.activity_game_test:
                binding = ActivityGameTestBinding.bind(view, mapperChecker);
                break;
            case com.cyvofen.gameshow.R.layout.fragment_comment:
                binding = FragmentCommentBinding.bind(view, mapperChecker);
                break;
            // Of the two revive layouts, dl_revive_detail uses the app R and dl_revive_use uses
            // the second R. The tag table repeats exactly this split. Changing one side alone
            // makes that tag's id miss its case here and leaves a null binding, unless the two
            // constants happen to be equal.
            case R.layout.dl_revive_detail:
                binding = DlReviveDetailBinding.bind(view, mapperChecker);
                break;
            case R.layout.fragment_game_result:
                binding = GameResultBinding.bind(view, mapperChecker);
                break;
            case com.cyvofen.gameshow.R.layout.dl_revive_use:
                binding = DlReviveUseBinding.bind(view, mapperChecker);
                break;
            case com.cyvofen.gameshow.R.layout.fragment_fatal_error:
                binding = FragmentFatalErrorBinding.bind(view, mapperChecker);
                break;
            // This is the last case and there is no default. Any id not listed, including 0 from
            // an unresolved tag, leaves binding null.
            case R.layout.fragment_title_bar:
                binding = TitleBarBinding.bind(view, mapperChecker);
                break;
        }

        // Unknown layouts give null rather than an exception, so callers must check the result
        // before using it.
        return binding;
    }

    /**
     * Always returns null, whatever the layout id, so no layout is bound from several root views
     * through this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent mapperChecker, View[] views, int layoutId) {
        // Neither the views array nor the layout id is read. Even a layout with a case in the
        // single-view method gives null when passed with an array of roots.
        return null;
    }

    /**
     * Maps a root view tag back to a layout id. Only tags of the form "layout/<name>_0" resolve,
     * so any other suffix, an unknown name or a null tag gives 0. For example,
     * "layout/fragment_topic_0" gives R.layout.fragment_topic.
     */
    int getLayoutId(String tag) {
        // Checked first because a switch on a null String throws NullPointerException in Java.
        // This check turns that case into the 0 result.
        if(tag == null) {
            // 0 is also the default result below, so a null tag and an unknown tag look the same
            // to callers.
            return 0;
        } else {
            // A switch on a String matches by equals on the hash, so tags must match exactly,
            // including case.
            switch(tag) {
                // Labels must be distinct strings or the switch will not compile, and their order
                // has no effect on which case matches. For example,
                // "layout/lookup_wiki_item_sentence_0" returns R.layout.lookup_wiki_item_sentence,
                // while "layout/lookup_wiki_item_sentence_1" falls to the default and gives 0.
                case "layout/lookup_wiki_item_sentence_0":
                    return R.layout.lookup_wiki_item_sentence;
                case "layout/lookup_wiki_item_new_phrase_0":
                    return R.layout.lookup_wiki_item_new_phrase;
                case "layout/lookup_wiki_word_deform_element_title_0":
                    return R.layout.lookup_wiki_word_deform_element_title;
                case "layout/activity_phone_bind_0":
                    return R.layout.activity_phone_bind;
                case "layout/lookup_wiki_item_word_compare_0":
                    return R.layout.lookup_wiki_item_word_compare;
                // The new tv tag returns R.layout.lookup_wiki_item_new_tv, which getDataBinder
                // binds through CardBinding, not through the class used for the older tv tag.
                case "layout/lookup_wiki_item_new_tv_0":
                    return R.layout.lookup_wiki_item_new_tv;
                case "layout/lookup_wiki_item_new_phrase_element_0":
                    return R.layout.lookup_wiki_item_new_phrase_element;
                case "layout/fragment_lookup_wiki_list_0":
                    return R.layout.fragment_lookup_wiki_list;
                case "layout/lookup_wiki_item_new_single_sentence_0":
                    return R.layout.lookup_wiki_item_new_single_sentence;
                case "layout/fragment_waiting_start_0":
                    // This tag returns an id from the second R class. The constant must be the
                    // same one used for this layout's case in getDataBinder.
                    return com.cyvofen.gameshow.R.layout.fragment_waiting_start;
                case "layout/lookup_wiki_item_word_dict_0":
                    return R.layout.lookup_wiki_item_word_dict;
                case "layout/lookup_wiki_item_more_sentence_0":
                    return R.layout.lookup_wiki_item_more_sentence;
                case "layout/lookup_wiki_item_new_basicword_mean_item_0":
                    return R.layout.lookup_wiki_item_new_basicword_mean_item;
                case "layout/lookup_wiki_item_new_sentence_0":
                    return R.layout.lookup_wiki_item_new_sentence;
                case "layout/dl_revive_use_0":
                    // The revive-use tag returns the second R's id, while the revive-detail tag
                    // further down returns the app R's id, mirroring the split in getDataBinder.
                    return com.cyvofen.gameshow.R.layout.dl_revive_use;
                case "layout/activity_showoff_0":
                    return R.layout.activity_showoff;
                case "layout/lookup_wiki_item_word_deform_0":
                    return R.layout.lookup_wiki_item_word_deform;
                case "layout/fragment_usercenter_edit_phone_0":
                    return R.layout.fragment_usercenter_edit_phone;
                case "layout/showoff_drag_view_card_0":
                    return R.layout.showoff_drag_view_card;
                case "layout/title_bar_sub_title_0":
                    return com.cyvofen.gameshow.R.layout.title_bar_sub_title;
                case "layout/lookup_wiki_item_3rd_enmean_0":
                    return R.layout.lookup_wiki_item_3rd_enmean;
                case "layout/lookup_wiki_item_new_enmean_type_0":
                    return R.layout.lookup_wiki_item_new_enmean_type;
                case "layout/activity_bind_dialog_0":
                    return R.layout.activity_bind_dialog;
                case "layout/lookup_wiki_item_new_deform_0":
                    return R.layout.lookup_wiki_item_new_deform;
                case "layout/activity_forcebind_0":
                    return R.layout.activity_forcebind;
                case "layout/activity_game_test_0":
                    return R.layout.activity_game_test;
                case "layout/lookup_wiki_item_new_basicword_0":
                    return R.layout.lookup_wiki_item_new_basicword;
                case "layout/lookup_wiki_item_phrase_0":
                    return R.layout.lookup_wiki_item_phrase;
                case "layout/lookup_wiki_error_msg_0":
                    return R.layout.lookup_wiki_error_msg;
                case "layout/lookup_wiki_item_header_0":
                    return R.layout.lookup_wiki_item_header;
                case "layout/lookup_wiki_item_button_0":
                    return R.layout.lookup_wiki_item_button;
                case "layout/lookup_wiki_item_new_detail_0":
                    return R.layout.lookup_wiki_item_new_detail;
                // The game result tag returns the app R id, which matches its app R case in
                // getDataBinder even though its binding sits with the second package's classes.
                case "layout/fragment_game_result_0":
                    return R.layout.fragment_game_result;
                case "layout/lookup_wiki_item_new_word_compare_0":
                    return R.layout.lookup_wiki_item_new_word_compare;
                case "layout/lookup_wiki_item_pictogram_0":
                    return R.layout.lookup_wiki_item_pictogram;
                case "layout/lookup_wiki_word_deform_element_0":
                    return R.layout.lookup_wiki_word_deform_element;
                case "layout/fragment_usercenter_accountbind_0":
                    return R.layout.fragment_usercenter_accountbind;
                case "layout/dl_revive_detail_0":
                    return R.layout.dl_revive_detail;
                case "layout/showoff_drag_view_0":
                    return R.layout.showoff_drag_view;
                case "layout/lookup_wiki_item_new_mean_0":
                    return R.layout.lookup_wiki_item_new_mean;
                case "layout/lookup_wiki_item_text_0":
                    return R.layout.lookup_wiki_item_text;
                case "layout/lookup_wiki_item_new_text_0":
                    return R.layout.lookup_wiki_item_new_text;
                case "layout/lookup_wiki_sentence_element_0":
                    return R.layout.lookup_wiki_sentence_element;
                case "layout/fragment_lookup_wiki_new_0":
                    return R.layout.fragment_lookup_wiki_new;
                case "layout/pop_point_window_layout_0":
                    return R.layout.pop_point_window_layout;
                case "layout/fragment_fatal_error_0":
                    // The fatal error layout resolves through the second R class, the same
                    // constant that labels its getDataBinder case.
                    return com.cyvofen.gameshow.R.layout.fragment_fatal_error;
                case "layout/lookup_wiki_item_tv_0":
                    return R.layout.lookup_wiki_item_tv;
                case "layout/lookup_wiki_item_new_title_0":
                    return R.layout.lookup_wiki_item_new_title;
                case "layout/fragment_title_bar_0":
                    return R.layout.fragment_title_bar;
                case "layout/fragment_comment_0":
                    return com.cyvofen.gameshow.R.layout.fragment_comment;
                case "layout/lookup_wiki_item_word_topic_0":
                    return R.layout.lookup_wiki_item_word_topic;
                case "layout/lookup_wiki_item_new_pictogram_0":
                    return R.layout.lookup_wiki_item_new_pictogram;
                case "layout/fragment_topic_0":
                    return R.layout.fragment_topic;
                case "layout/activity_introduction_page_0":
                    return R.layout.activity_introduction_page;
                case "layout/image_daka_0":
                    // "layout/image_daka_0" returns R.layout.image_daka, and getDataBinder binds
                    // that id through the fully qualified ImageDakaBinding class.
                    return R.layout.image_daka;
                case "layout/activity_force_auth_0":
                    return R.layout.activity_force_auth;
                case "layout/action_bar_basic_without_fit_0":
                    return R.layout.action_bar_basic_without_fit;
                case "layout/activity_word_wiki_0":
                    return R.layout.activity_word_wiki;
                case "layout/activity_wiki_scene_0":
                    // This is the last explicit tag. A new layout needs a case here and one in
                    // getDataBinder, otherwise its tag gives 0 and no binding is created.
                    return R.layout.activity_wiki_scene;
                // Also reached for tags of layouts that have no binding here. Callers get 0, which
                // no generated layout id uses.
                default:
                    return 0;
            }
        }
    }

    /**
     * Converts a property field id into its name. Valid ids run from 0 to 80. For example, 0 gives
     * "_all", 1 gives "accentFont" and 80 gives "word". Negative or larger ids give null instead
     * of throwing.
     */
    String convertBrIdToString(int id) {
        // Both tests are needed. An id of -1 fails the first and would otherwise throw
        // ArrayIndexOutOfBoundsException, and 81 fails 81 < 81. The bound reads the array length
        // on each call, so the accepted range follows the table without edits here. For example,
        // 34 gives "mean" and 72 gives "topic".
        return id >= 0 && id < InnerBrLookup.sKeys.length?InnerBrLookup.sKeys[id]:null;
    }

    /**
     * As a static final int constant, it is inlined at compile time into any class that reads it,
     * so changing it requires recompiling those readers.
     */
    static final int TARGET_MIN_SDK = 14;

    /**
     * Keeping the array in a private nested class means it is built on the first use of
     * convertBrIdToString rather than when DataBinderMapper loads, since the JVM initialises a
     * nested class only when it is first accessed.
     */
    private static class InnerBrLookup {
        /**
         * Each name's position is its field id, and the names are kept in sorted order after
         * "_all". Inserting or removing a name therefore shifts every later id, and those ids must
         * stay in step with the ids passed to notifyPropertyChanged.
         */
        static String[] sKeys = new String[]{"_all", "accentFont", "backClick", "baseWord", "basicWord", "canEdit", "clickListener", "close", "collectEnabled", "collected", "currentType", "deform", "dictInstalled", "editmode", "empty", "exitTitle", "expandClick", "expandContent", "expandable", "expanded", "extendedInfo", "fetchUser", "floatTop", "highLevel", "inviteCode", "isBeta", "isNewWord", "isWaiting", "jumpClick", "killClick", "killed", "loadClick", "loadFailed", "loading", "mean", "media", "moneyNumber", "moreDisabled", "onCircleClick", "onCloseClick", "onExitClick", "onInviteCodeLongClick", "onQQClick", "onQzoneClick", "onWeixinClick", "passNumber", "passed", "phone", "phoneClick", "phoneNum", "phrase", "popClick", "presenter", "qq", "qqClick", "refreshClick", "reportBug", "reviveAvailable", "reviveCount", "sentence", "showDivider", "showRule", "showTrans", "state", "status", "studymode", "subTitle", "subTitleVisible", "text", "tipsContent", "title", "titleItem", "topic", "topicRecord", "userNumber", "voiceClick", "wechat", "wechatClick", "weichatInstalled", "wikiType", "word"};
    }
}

/*
 * Supplies a fixed set of sample word-card states covering every variant used here: three Ready
 * cards, two Completed cards, one Failed card and Empty. Each invoke builds a fresh list. The
 * samples vary name length, progress, option count, progress descriptions and guides, so layouts
 * can be checked with both short and long text.
 */
package com.cyvofen.main.home.experiment

internal object WordCardStates : Function0<List<WordCardState>> {
  /**
   * The second Ready sample reports current 1001 of total 1001 while its book total is 1000. The
   * third omits progressDesc and guide and adds a section. The Done sample uses a Route action
   * instead of Invoke. The Failed sample's error carries a non-empty message, so
   * ConstraintLayoutContent shows its text.
   */
  override fun invoke(): List<WordCardState> = listOf(
    WordCardState.Ready(
      book = WordBook(
        id = 1,
        name = "四级核心词汇",
        shortDesc = "",
        total = 1000,
      ),
      progress = ProgressRange(700, 780),
      options = listOf(
        StudyOption(
          name = "学习",
          action = OptionAction.Invoke(PlaceholderActionA),
          progressDesc = "",
          guide = "学习一下吧",
        ),
        StudyOption(
          name = "复习",
          action = OptionAction.Invoke(PlaceholderActionB),
          progressDesc = "",
        ),
      ),
    ),
    WordCardState.Ready(
      book = WordBook(
        id = 1,
        name = "四级核心词汇四级核心词汇四级核心词汇",
        shortDesc = "",
        total = 1000,
      ),
      progress = ProgressRange(current = 1001, total = 1001),
      options = listOf(
        StudyOption(
          name = "学习",
          action = OptionAction.Invoke(PlaceholderActionC),
          progressDesc = "已学 3 词",
        ),
        StudyOption(
          name = "复习",
          action = OptionAction.Invoke(PlaceholderActionD),
          progressDesc = "已复习 100 词",
          guide = "复习不复习重要，因为复习了也不能学好，难道不是吗？确实不是，这句话是瞎说的，纯粹占个长度",
        ),
      ),
    ),
    WordCardState.Ready(
      book = WordBook(
        id = 1,
        name = "四级核心词汇",
        shortDesc = "",
        total = 1000,
      ),
      progress = ProgressRange(current = 0, total = 1000),
      options = listOf(
        StudyOption(
          name = "复习",
          action = OptionAction.Invoke(PlaceholderActionE),
        ),
      ),
      sections = listOf(
        WordCardSection.Item(
          listen = PlaceholderActionF,
        )
      ),
    ),
    WordCardState.Completed(
      book = WordBook(
        id = 1,
        name = "四级核心词汇",
        shortDesc = "",
        total = 1000,
      ),
      status = WordCardStatus.Pending,
      options = listOf(
        StudyOption(
          name = "复习",
          action = OptionAction.Invoke(PlaceholderActionG),
          progressDesc = "",
          guide = "复习一下吧",
        ),
      )
    ),
    WordCardState.Completed(
      book = WordBook(
        id = 1,
        name = "四级核心词汇四级核心词汇四级核心词汇",
        shortDesc = "",
        total = 1000,
      ),
      status = WordCardStatus.Done,
      options = listOf(
        StudyOption(
          name = "学习其他计划",
          action = OptionAction.Route("bcz://com.cyvofen.plan/edit"),
          progressDesc = "",
          guide = "切计划喽",
        )
      )
    ),
    WordCardState.Failed(
      error = Error("出错了")
    ),
    WordCardState.Empty,
  )
}

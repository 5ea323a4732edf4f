/*
 * Drives the circle profile, subject list, publish and circle-tab screens in Robolectric, checking
 * both the text each screen shows and the rows the Store holds. Each follow test clicks a toggle
 * and waits for the screen to change. Only then does it read the store's follows or subjectFollows
 * rows through follows and followsSubject, so each assertion checks the recorded state after the
 * UI moved. firstRecycler waits for a pager page's fragment view before searching it, because a
 * page that has not been created yet has no view.
 */
package cn.pribetra.app.circle;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import cn.pribetra.app.R;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.nursecircle.activity.PublishDynamicActivity;
import cn.pribetra.app.nursecircle.activity.SubjectDetailActivity;
import cn.pribetra.app.nursecircle.activity.SubjectListActivity;
import cn.pribetra.app.nursecircle.activity.UserInfoCircleActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A user's circle profile and the subjects: follow and unfollow of users and subjects. */
public class CircleProfileTest extends CircleTestBase {

    /**
     * True when any follows row of user me has toUserId equal to to, compared as strings; false
     * when me follows nobody.
     */
    static boolean follows(String me, String to) {
        return Store.get().where("follows", "userId", me).stream().anyMatch(f -> Store.s(f, "toUserId").equals(to));
    }

    /**
     * Matches the full subject title as stored, including the # marks, as the tests pass it.
     */
    static boolean followsSubject(String me, String title) {
        return Store.get().where("subjectFollows", "userId", me).stream().anyMatch(f -> Store.s(f, "subjectTitle").equals(title));
    }

    /**
     * The logged-in user already follows 10003, who has one fan. The first click unfollows,
     * dropping the count to 0 and setting result CIRCLE_BACK_ATTENTION with is_follow 0; the
     * second click follows again with is_follow 1.
     */
    @Test
    public void profileShowsTheUserTheirPostsAndUnfollowsThenFollowsAgain() {
        String me = login("13800000001");
        Intent intent = new Intent();
        intent.putExtra("user_id", "10003");
        UserInfoCircleActivity a = start(UserInfoCircleActivity.class, intent);
        TextView follow = a.findViewById(R.id.tv_right);
        // Only 10003's posts are listed, so the other user's practice post must be absent.
        shows(a, "暂停用户", "1 粉丝", "已关注", "夜班第三天，分享一下我的提神小技巧。");
        assertFalse(screen(a).contains("今天刷完了第一章练习，正确率85%，继续加油！"));

        follow.performClick();
        // Waits for the label to flip before reading the store, so the check does not run ahead of
        // the request.
        waitFor(() -> "+关注".contentEquals(follow.getText()));
        assertFalse(follows(me, "10003"));
        shows(a, "0 粉丝");
        ShadowActivity sa = Shadows.shadowOf(a);
        // -1 is only the default for a missing extra, so an absent is_follow fails the check
        // instead of passing as 0.
        assertEquals(Constant.CIRCLE_BACK_ATTENTION, sa.getResultCode());
        assertEquals(0, sa.getResultIntent().getIntExtra("is_follow", -1));

        follow.performClick();
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(follows(me, "10003"));
        // The result intent is read again, and after the second click it must carry 1.
        assertEquals(1, sa.getResultIntent().getIntExtra("is_follow", -1));
    }

    /**
     * On the user's own profile the follow button is hidden. Page 2 lists only their questions and
     * page 1 their followed subjects. The subject detail toggle moves the count 2 to 1 to 2 while
     * removing and re-adding the subjectFollows row.
     */
    @Test
    public void ownProfileListsQuestionsAndFollowedSubjectsWhichFollowAndUnfollow() {
        String me = login("13800000001");
        Intent intent = new Intent();
        intent.putExtra("user_id", me);
        UserInfoCircleActivity a = start(UserInfoCircleActivity.class, intent);
        assertFalse(a.findViewById(R.id.tv_right).isShown());
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        shows(a, "护士资格考试还有三个月，怎么安排复习比较好？");
        assertFalse(screen(a).contains("静脉留置针一般可以保留几天？"));

        pager.setCurrentItem(1);
        // firstRecycler makes sure page 1's fragment has a view before its rows are tapped.
        CirclePickersTest.tapRow(a, firstRecycler(pager, 1), "#护考交流#");
        SubjectDetailActivity d = next(a, SubjectDetailActivity.class);
        shows(d, "2人关注", "今天刷完了第一章练习，正确率85%，继续加油！");
        assertFalse(screen(d).contains("夜班第三天，分享一下我的提神小技巧。"));

        d.findViewById(R.id.atention).performClick();
        shows(d, "1人关注");
        assertFalse(followsSubject(me, "#护考交流#"));
        d.findViewById(R.id.atention).performClick();
        shows(d, "2人关注");
        assertTrue(followsSubject(me, "#护考交流#"));
    }

    /** The list of the pager's page at index. */
    static RecyclerView firstRecycler(ViewPager pager, int index) {
        // The cast expects a FragmentPagerAdapter; the wait loops until the page's fragment has
        // been given its view.
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        // Returns the view with id recycler inside that page, or null when the page has none.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recycler);
    }

    @Test
    public void subjectListShowsHotSubjectsAndOpensOne() {
        SubjectListActivity a = start(SubjectListActivity.class);
        shows(a, "夜班生存指南");
        // The first hot subjects fill the strip above the list.
        CirclePickersTest.tapRow(a, (AbsListView) a.findViewById(R.id.no_scroll_gv), "#夜班生存指南#");
        SubjectDetailActivity d = next(a, SubjectDetailActivity.class);
        shows(d, "夜班第三天，分享一下我的提神小技巧。");
    }

    @Test
    public void publishShowsTheRewardAndQuestionTypeOnlyForAQuestion() {
        PublishDynamicActivity post = start(PublishDynamicActivity.class);
        assertEquals("发布", ((TextView) post.findViewById(R.id.iv_up_load)).getText().toString());
        // Using || means either field being visible fails the check.
        assertFalse(post.findViewById(R.id.edit_hat_num).isShown() || post.findViewById(R.id.tv_question_type).isShown());
        Intent ask = new Intent();
        ask.putExtra("type", 2);
        PublishDynamicActivity question = start(PublishDynamicActivity.class, ask);
        assertTrue(question.findViewById(R.id.edit_hat_num).isShown() && question.findViewById(R.id.tv_question_type).isShown());
    }

    @Test
    public void circleTabShowsItsPublishButton() {
        ImageView publish = CirclePostTest.circle(CirclePostTest.circleTab()).getView().findViewById(R.id.right_image_1);
        // The publish icon must be both visible and given an image.
        assertTrue(publish.isShown() && publish.getDrawable() != null);
    }
}

/*
 * Tests of the app's API helpers against the test backend. Each call passes a Recorder as the
 * delegate and reads back what HttpCallback reported. await waits for two events, the finish call
 * and one outcome. success also checks that they came as finish then success before handing over
 * the DTO. The cases cover sign-in state kept by the server, filtering of goods, keywords and
 * content by their parameters, header data, and a network failure once the backend stops.
 */
package com.branebex.yuer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branebex.yuer.AppSupport;
import com.branebex.yuer.dto.BaseDTO;
import com.branebex.yuer.dto.HomeActivityListDTO;
import com.branebex.yuer.dto.HomeBannerInfoDTO;
import com.branebex.yuer.dto.HomeListDTO;
import com.branebex.yuer.dto.HomeNewsListDTO;
import com.branebex.yuer.dto.HomeProductListDTO;
import com.branebex.yuer.dto.KeyWordInfoDTO;
import com.branebex.yuer.dto.KeyWordListDTO;
import com.branebex.yuer.dto.UserInfoAdDTO;
import com.branebex.yuer.dto.UserInfoDTO;
import com.branebex.yuer.model.home.HomeItemInfo;
import com.branebex.yuer.model.home.MYProductInfo;
import com.branebex.yuer.network.HttpCallback;
import com.branebex.yuer.network.HttpDelegate;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Each call against the backend replacement, and what HttpCallback hands its delegate. */
public class ApiTest extends AppSupport {

    /** Records the order of the delegate's calls. */
    private static class Recorder<T> extends HttpDelegate<T> {
        /**
         * Filled from the callbacks and polled by await for its size, so each Recorder serves one
         * request only.
         */
        final List<String> events = new ArrayList<>();
        T dto;
        /**
         * Kept from an error answer so that a test can check its code, e.g. 10001.
         */
        BaseDTO error;

        @Override
        public void onRequestFinish() {
            events.add("finish");
        }

        @Override
        public void onRequestSuccess(T dto) {
            events.add("success");
            this.dto = dto;
        }

        @Override
        public void onRequestError(BaseDTO dto) {
            events.add("error");
            error = dto;
        }

        @Override
        public void onNetworkFailure(Exception exception) {
            events.add("failure");
        }

        List<String> await() {
            // Two events is the count for one finished request: finish plus one of success, error
            // or failure.
            waitUntil(() -> events.size() == 2);
            return events;
        }

        T success() {
            assertEquals(List.of("finish", "success"), await());
            return dto;
        }
    }

    /**
     * Calls success, so it also asserts the finish-then-success order. Calling it again on the
     * same Recorder returns at once, with a list built from the same DTO.
     */
    private static List<String> titles(Recorder<HomeProductListDTO> r) {
        List<String> out = new ArrayList<>();
        for (MYProductInfo info : r.success().data.productInfos) {
            out.add(info.title);
        }
        return out;
    }

    @Test
    public void signInAndUserInfo() {
        Recorder<BaseDTO> empty = new Recorder<>();
        // An empty phone number gets code 10001 from the backend, reported through onRequestError
        // rather than as a success.
        LoginSendVerifyApi.getLoginVerify("", empty);
        assertEquals(List.of("finish", "error"), empty.await());
        assertEquals(10001, empty.error.code);
        Recorder<BaseDTO> verify = new Recorder<>();
        LoginSendVerifyApi.getLoginVerify("13800001234", verify);
        verify.success();

        Recorder<UserInfoDTO> login = new Recorder<>();
        // Login goes through the Retrofit service directly, wrapped in HttpCallback. The backend
        // names the user 用户 plus the last four digits of the phone, here 用户1234.
        BaseApi.RETROFIT.create(LoginService.class).getLogin("13800001234", "6666").enqueue(new HttpCallback<>(login));
        assertEquals("用户1234", login.success().data.nickName);
        Recorder<UserInfoAdDTO> info = new Recorder<>();
        // Must follow the login: the backend answers user info from the last sign-in since it
        // started, and gives 10001 when there is none.
        UserInfoApi.getUserInfo(info);
        assertEquals("13800001234", info.success().data.phoneNo);
    }

    @Test
    public void goodsListsAreFilteredByTheirParameters() {
        Recorder<HomeProductListDTO> nine = new Recorder<>();
        Product99ListApi.getProduct99List(1, nine);
        // The backend keeps only products priced at most 9.9, which the loop below checks again
        // item by item.
        assertEquals(11, nine.success().data.productInfos.size());
        for (MYProductInfo info : nine.dto.data.productInfos) {
            assertTrue(Double.parseDouble(info.price) <= 9.9);
        }
        Recorder<HomeProductListDTO> search = new Recorder<>();
        SearchListApi.getSearchList("奶粉", 1, search);
        assertEquals(5, titles(search).size());
        // Search keeps the products whose title contains the keyword.
        assertTrue(titles(search).stream().allMatch(t -> t.contains("奶粉")));
        Recorder<HomeProductListDTO> topic = new Recorder<>();
        ProductListApi.getProductList("104", 1, topic);
        assertEquals(11, titles(topic).size());
        Recorder<HomeProductListDTO> category = new Recorder<>();
        ProductListApi.getCategoryProductList("3", 1, category);
        assertEquals(6, titles(category).size());
    }

    @Test
    public void keywordsAndContentFollowTheirParameters() {
        Recorder<KeyWordListDTO> top = new Recorder<>();
        SearchKeyWordListApi.getKeyWordList(top);
        assertTrue(top.success().data.contains("奶粉"));
        Recorder<KeyWordInfoDTO> hot = new Recorder<>();
        ProductListApi.getKeyWordList(hot);
        assertTrue(hot.success().data.contains("辅食"));

        Recorder<HomeListDTO> third = new Recorder<>();
        ProductListApi.getHomeList(3, third);
        List<HomeItemInfo> page = third.success().data.dataList;
        // Page 3 starting at id 41 and holding 5 items fits pages of 20 over 45 articles: items 41
        // to 45.
        assertEquals(5, page.size());
        assertEquals("41", page.get(0).id);
        Recorder<HomeListDTO> found = new Recorder<>();
        ProductListApi.getSearchList(1, "黄疸", found);
        assertEquals(1, found.success().data.dataList.size());
        assertTrue(found.dto.data.dataList.get(0).title.contains("黄疸"));
        Recorder<HomeNewsListDTO> food = new Recorder<>();
        // In the backend's food filter, type "0" means any type. Of the black foods for gestation,
        // only one title contains 蟹.
        ProductListApi.getNewsList(1, "0", "black", "gestation", "蟹", food);
        assertEquals("螃蟹", food.success().newslist.get(0).title);
        assertEquals(1, food.dto.newslist.size());
    }

    @Test
    public void homeHeaderDataAndNetworkFailure() {
        Recorder<HomeBannerInfoDTO> banners = new Recorder<>();
        HomeBannerInfoApi.getHomeBannerInfo(banners);
        assertEquals("101", banners.success().data.get(0).topicId);
        assertEquals(4, banners.dto.data.size());
        Recorder<HomeActivityListDTO> activities = new Recorder<>();
        HomeActivityListApi.getActivityList(2, activities);
        assertEquals(2, activities.success().data.size());

        // With the server gone no HTTP answer comes, so the delegate gets onNetworkFailure instead
        // of onRequestError.
        BackendServer.stop();
        Recorder<HomeActivityListDTO> offline = new Recorder<>();
        HomeActivityListApi.getActivityList(2, offline);
        assertEquals(List.of("finish", "failure"), offline.await());
    }
}

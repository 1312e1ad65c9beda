package kr.co.Pelneren.HEAVEN;

/** The in-app web screen of Common.SINGLE_WEB_URL. */
public class WebViewSingle extends WebViewEmbededMovieTest {
}

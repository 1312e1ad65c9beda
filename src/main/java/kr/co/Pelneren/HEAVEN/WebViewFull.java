package kr.co.Pelneren.HEAVEN;

/** The web screen of Common.SINGLE_WEB_URL, full screen (its theme in the manifest). */
public class WebViewFull extends WebViewEmbededMovieTest {
}

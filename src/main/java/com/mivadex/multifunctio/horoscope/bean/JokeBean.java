/*
 * Holds one joke parsed from the joke service's reply. JokesTest reads only content back, to check
 * list rows and the text ReadJokeActivity shows.
 */
package com.mivadex.multifunctio.horoscope.bean;

/**
 * One joke of the joke service's "data" array.
 */
public class JokeBean {
    /**
     * Joke text as the service sends it; JokesTest expects the reader screen to show it with every
     * "&nbsp;" removed.
     */
    private String content;
    private String hashId;
    private String unixtime;
    private String updatetime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    public void setUnixtime(String unixtime) {
        this.unixtime = unixtime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}

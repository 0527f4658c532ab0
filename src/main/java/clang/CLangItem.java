package clang;

/**
 * A lesson: its title, its page under the assets and its icon.
 */
public class CLangItem
{
    public String title;
    public String html;
    public int icon;

    public CLangItem(String title, String html, int icon)
    {
        this.title = title;
        this.html = html;
        this.icon = icon;
    }
}

/*
 * Defines the display labels for channel, group and sticker categories, and builds fixed lists of
 * ChannelModel entries from them. getChannelCategories returns the top-level set with a drawable
 * icon per entry, putting Groups and Stickers ahead of the channel categories. getChannelList
 * returns the same channel categories in the same order, without those two entries and without
 * icons. getGroupChannelList and getGroupStickersList return the group and sticker labels. Each
 * call builds a new ArrayList, so a caller can change its copy without affecting later calls.
 */
package com.dorvodor.telegramchannels.util;

import com.dorvodor.telegramchannels.R;
import com.dorvodor.telegramchannels.model.ChannelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Several labels have the same text in more than one set. "Music" is G_MUSIC, S_MUSIC and MUSIC,
 * and "Other" is G_OTHER, S_OTHER and OTHER. "Animal", "Love", "News", "Education" and
 * "Technology" also repeat, so a label on its own does not show which list it came from.
 */
public class ChannelData {

    // Groups
    public static final String GROUP = "Groups";
    /**
     * Group labels. The G_ prefix keeps them apart from channel constants with the same text.
     * getGroupChannelList lists them in its own order, not in this declaration order; for example,
     * Education comes before Dating there.
     */
    public static final String G_TECHNOLOGY = "Technology";
    public static final String G_VIDEO_MOVIE = "Video & Movie";
    public static final String G_MUSIC = "Music";
    public static final String G_FUN_CHAT = "Fun Chat";
    public static final String G_OFFER_DEALS = "Offer & Deals";
    public static final String G_GAME_APP = "Game & App";
    public static final String G_ANIMAL = "Animal";
    public static final String G_FINANCE = "Finance";
    public static final String G_JOB = "Job";
    public static final String G_SPORTS = "Sports";
    public static final String G_MARKETING = "Marketing";
    public static final String G_EDUCATION = "Education";
    public static final String G_CRYPTOCURRENCY = "Cryptocurrency";
    /**
     * Group text is "India" while the sticker label S_FOR_INDIA is "For India", so the two never
     * compare equal.
     */
    public static final String G_INDIA = "India";
    public static final String G_MOTIVATION = "Motivation";
    public static final String G_NEWS = "News";
    public static final String G_DATING = "Dating";
    public static final String G_FOOD_HEALTH = "Food & Health";
    public static final String G_ART_PHOTO = "Art & Photo";
    public static final String G_OTHER = "Other";

    //Stickers
    public static final String STICKERS = "Stickers";
    /**
     * Sticker labels. getGroupStickersList adds them in this same declaration order.
     */
    public static final String S_ANIMAL = "Animal";
    public static final String S_CELEBRITY = "Celebrity";
    public static final String S_EMOJI = "Emoji";
    public static final String S_FASHION_BEAUTY = "Fashion & Beauty";
    public static final String S_LOVE = "Love";
    public static final String S_MEME = "Meme";
    public static final String S_MOVIE = "Movie";
    public static final String S_MUSIC = "Music";
    public static final String S_SCAR = "Scar";
    public static final String S_SPORTS_GAMES = "Sports & Games";
    /**
     * The text is plural ("Characters"), so it is not an exact match for the singular constant
     * name.
     */
    public static final String S_TV_MOVIE_CHARACTER = "TV & Movie Characters";
    public static final String S_FOR_INDIA = "For India";
    public static final String S_OTHER = "Other";

    //Boats
    public static final String BOATS = "Boats";
    //News
    public static final String NEW_S = "News";
    //Blogs
    public static final String BLOG_S = "Blogs";
    //Science
    public static final String SCIENCE = "Science";
    //Technology
    public static final String TECHNOLOGY = "Technology";
    //Entertainment
    public static final String ENTERTAINMENT = "Entertainment";
    //Economic Politics
    public static final String ECONOMIC_POLITIC_S = "Economic & Politics";
    //Cryptocurrencies
    public static final String CRYPTOCURRENCIES = "Cryptocurrencies";
    //Education
    public static final String EDUCATION = "Education";
    //Music
    public static final String MUSIC = "Music";
    //Linguistics
    public static final String LINGUISTIC_S = "Linguistics";
    //Business Start-up
    public static final String BUSINESS_STARTUP_S = "Business & Startups";
    //Psychology
    public static final String PSYCHOLOGY = "Psychology";
    //Ads Marketing
    public static final String ADS_MARKETING = "Ads & Marketing";
    //Career
    public static final String CAREER = "Career";
    //Video Movies
    public static final String VIDEO_MOVIES = "Video & Movies";
    //Books
    public static final String BOOK_S = "Books";
    //Languages
    public static final String LANGUAGE = "Languages";
    //Auto Moto
    public static final String AUTO = "Auto & Moto";
    //Fitness Sports
    public static final String FITNESS_SPORT_S = "Fitness & Sports";
    //Travel
    public static final String TRAVEL = "Travel";
    //Art Photo
    public static final String ART_PHOTO_S = "Art & Photos";
    //Offer Deals
    public static final String OFFERS_DEALS = "Offers & Deals";
    //Love
    public static final String LOVE = "Love";
    //Beauty
    public static final String BEAUTY = "Beauty";
    //Health
    public static final String HEALTH = "Health";
    //Self Development
    public static final String SELF_DEVELOPMENT = "Self Development";
    //Game Apps
    public static final String GAME_APPS = "Game & Apps";
    //Handicraft
    public static final String HANDICRAFT = "Handicraft";
    //Quotes
    public static final String QUOTE_S = "Quotes";
    //Food
    public static final String FOOD = "Food";
    //Bettings
    public static final String BETTING_S = "Bettings";
    //Other
    public static final String OTHER = "Other";

    /**
     * Returns thirty-five entries: Groups and Stickers first, then the thirty-three channel
     * categories. Each entry gets an empty second argument and a drawable resource id, and the
     * list order is the order of the add calls below.
     */
    public static List<ChannelModel> getChannelCategories(){
        // Built fresh on every call; nothing is cached between calls.
        List<ChannelModel> channelModel = new ArrayList<>();
        //Groups
        channelModel.add(new ChannelModel(GROUP, "", R.drawable.ic_group));
        //Stickers
        channelModel.add(new ChannelModel(STICKERS, "", R.drawable.ic_sticker));
        //Bots
        channelModel.add(new ChannelModel(BOATS, "", R.drawable.ic_bot));
        //News
        channelModel.add(new ChannelModel(NEW_S, "", R.drawable.ic_news));
        //Blog
        channelModel.add(new ChannelModel(BLOG_S, "", R.drawable.ic_blog));
        //Science
        channelModel.add(new ChannelModel(SCIENCE, "", R.drawable.ic_science));
        //Technology
        channelModel.add(new ChannelModel(TECHNOLOGY, "", R.drawable.ic_technologiy));
        //Entertainment
        channelModel.add(new ChannelModel(ENTERTAINMENT, "", R.drawable.ic_entertainment));
        //Economic Politics
        channelModel.add(new ChannelModel(ECONOMIC_POLITIC_S,"", R.drawable.ic_economic));
        //Cryptocurrencies
        channelModel.add(new ChannelModel(CRYPTOCURRENCIES, "", R.drawable.ic_crypto));
        //Education
        channelModel.add(new ChannelModel(EDUCATION, "", R.drawable.ic_education));
        //Music
        channelModel.add(new ChannelModel(MUSIC, "", R.drawable.ic_music));
        //Linguistics
        channelModel.add(new ChannelModel(LINGUISTIC_S, "", R.drawable.ic_linguistics));
        //Business & Startups
        channelModel.add(new ChannelModel(BUSINESS_STARTUP_S, "", R.drawable.ic_business));
        //Pscychology
        channelModel.add(new ChannelModel(PSYCHOLOGY, "", R.drawable.ic_pscychology));
        //Ads & Marketing
        channelModel.add(new ChannelModel(ADS_MARKETING, "", R.drawable.ic_ads));
        //Career
        channelModel.add(new ChannelModel(CAREER, "", R.drawable.ic_career));
        //Video & Movies
        channelModel.add(new ChannelModel(VIDEO_MOVIES, "", R.drawable.ic_video));
        //Book
        channelModel.add(new ChannelModel(BOOK_S, "", R.drawable.ic_book));
        //Language
        channelModel.add(new ChannelModel(LANGUAGE, "", R.drawable.ic_language));
        //Auto & Moto
        channelModel.add(new ChannelModel(AUTO, "", R.drawable.ic_auto));
        //Fitness & Sports
        channelModel.add(new ChannelModel(FITNESS_SPORT_S, "", R.drawable.ic_fitness));
        //Travel
        channelModel.add(new ChannelModel(TRAVEL, "", R.drawable.ic_travel));
        //Art & Photos
        channelModel.add(new ChannelModel(ART_PHOTO_S, "", R.drawable.ic_art));
        //Offers & Deals
        channelModel.add(new ChannelModel(OFFERS_DEALS, "", R.drawable.ic_deals));
        //Love
        channelModel.add(new ChannelModel(LOVE, "", R.drawable.ic_love));
        //Beauty
        channelModel.add(new ChannelModel(BEAUTY, "", R.drawable.ic_beauty));
        //Health
        channelModel.add(new ChannelModel(HEALTH, "", R.drawable.ic_health));
        //Self Development
        channelModel.add(new ChannelModel(SELF_DEVELOPMENT, "", R.drawable.ic_self_development));
        //Game & Apps
        channelModel.add(new ChannelModel(GAME_APPS, "", R.drawable.ic_games));
        //Food
        channelModel.add(new ChannelModel(FOOD, "", R.drawable.ic_food));
        //Quotes
        channelModel.add(new ChannelModel(QUOTE_S, "", R.drawable.ic_quote));
        //Handicraft
        channelModel.add(new ChannelModel(HANDICRAFT, "", R.drawable.ic_handicrafts));
        //Bettings
        channelModel.add(new ChannelModel(BETTING_S, "", R.drawable.ic_betting));
        //Other
        channelModel.add(new ChannelModel(OTHER, "", R.drawable.ic_other));

        // Groups and Stickers are the only two entries here that getChannelList does not contain.
        return channelModel;
    }

    /**
     * Returns the same thirty-three channel labels as getChannelCategories, in the same order,
     * built with the one-argument constructor so no icon id is given. Index i here matches index i
     * + 2 there; for example, "Boats" is index 0 here and index 2 in getChannelCategories.
     */
    public static List<ChannelModel> getChannelList(){
        List<ChannelModel> channelType = new ArrayList<>();
        //Bots
        channelType.add(new ChannelModel(BOATS));
        //News
        channelType.add(new ChannelModel(NEW_S));
        //Blog
        channelType.add(new ChannelModel(BLOG_S));
        //Science
        channelType.add(new ChannelModel(SCIENCE));
        //Technology
        channelType.add(new ChannelModel(TECHNOLOGY));
        //Entertainment
        channelType.add(new ChannelModel(ENTERTAINMENT));
        //Economic Politics
        channelType.add(new ChannelModel(ECONOMIC_POLITIC_S));
        //Cryptocurrencies
        channelType.add(new ChannelModel(CRYPTOCURRENCIES));
        //Education
        channelType.add(new ChannelModel(EDUCATION));
        //Music
        channelType.add(new ChannelModel(MUSIC));
        //Linguistics
        channelType.add(new ChannelModel(LINGUISTIC_S));
        //Business & Startups
        channelType.add(new ChannelModel(BUSINESS_STARTUP_S));
        //Pscychology
        channelType.add(new ChannelModel(PSYCHOLOGY));
        //Ads & Marketing
        channelType.add(new ChannelModel(ADS_MARKETING));
        //Career
        channelType.add(new ChannelModel(CAREER));
        //Video & Movies
        channelType.add(new ChannelModel(VIDEO_MOVIES));
        //Book
        channelType.add(new ChannelModel(BOOK_S));
        //Language
        channelType.add(new ChannelModel(LANGUAGE));
        //Auto & Moto
        channelType.add(new ChannelModel(AUTO));
        //Fitness & Sports
        channelType.add(new ChannelModel(FITNESS_SPORT_S));
        //Travel
        channelType.add(new ChannelModel(TRAVEL));
        //Art & Photos
        channelType.add(new ChannelModel(ART_PHOTO_S));
        //Offers & Deals
        channelType.add(new ChannelModel(OFFERS_DEALS));
        //Love
        channelType.add(new ChannelModel(LOVE));
        //Beauty
        channelType.add(new ChannelModel(BEAUTY));
        //Health
        channelType.add(new ChannelModel(HEALTH));
        //Self Development
        channelType.add(new ChannelModel(SELF_DEVELOPMENT));
        //Game & Apps
        channelType.add(new ChannelModel(GAME_APPS));
        //Food
        channelType.add(new ChannelModel(FOOD));
        //Quotes
        channelType.add(new ChannelModel(QUOTE_S));
        //Handicraft
        channelType.add(new ChannelModel(HANDICRAFT));
        //Bettings
        channelType.add(new ChannelModel(BETTING_S));
        //Other
        channelType.add(new ChannelModel(OTHER));

        // The offset of two holds only while both methods add the same categories in the same
        // order. Adding, removing or moving a category in just one of them breaks the match.
        return channelType;
    }

    /**
     * Returns twenty group labels, Animal first and Other last. The order follows the add calls,
     * not the constant declarations.
     */
    public static List<ChannelModel> getGroupChannelList(){
        List<ChannelModel> groupType = new ArrayList<>();
        //Animal
        groupType.add(new ChannelModel(G_ANIMAL));
        //Art & Photo
        groupType.add(new ChannelModel(G_ART_PHOTO));
        //Cryptocurrency
        groupType.add(new ChannelModel(G_CRYPTOCURRENCY));
        //Education
        groupType.add(new ChannelModel(G_EDUCATION));
        //Dating
        groupType.add(new ChannelModel(G_DATING));
        //Finance
        groupType.add(new ChannelModel(G_FINANCE));
        //Food & Health
        groupType.add(new ChannelModel(G_FOOD_HEALTH));
        //Fun Chat
        groupType.add(new ChannelModel(G_FUN_CHAT));
        //Game & App
        groupType.add(new ChannelModel(G_GAME_APP));
        //India
        groupType.add(new ChannelModel(G_INDIA));
        //Job
        groupType.add(new ChannelModel(G_JOB));
        //Marketing
        groupType.add(new ChannelModel(G_MARKETING));
        //Motivation
        groupType.add(new ChannelModel(G_MOTIVATION));
        //Music
        groupType.add(new ChannelModel(G_MUSIC));
        //News
        groupType.add(new ChannelModel(G_NEWS));
        //Offer & deals
        groupType.add(new ChannelModel(G_OFFER_DEALS));
        //Sports
        groupType.add(new ChannelModel(G_SPORTS));
        //Technology
        groupType.add(new ChannelModel(G_TECHNOLOGY));
        //Video Movie
        groupType.add(new ChannelModel(G_VIDEO_MOVIE));
        //Other
        groupType.add(new ChannelModel(G_OTHER));

        return groupType;
    }

    /**
     * Returns the thirteen sticker labels. The local list keeps the name groupType, but every
     * entry here is a sticker label.
     */
    public static List<ChannelModel> getGroupStickersList(){
        List<ChannelModel> groupType = new ArrayList<>();
        //Animal
        groupType.add(new ChannelModel(S_ANIMAL));
        //Celebrity
        groupType.add(new ChannelModel(S_CELEBRITY));
        //Emoji
        groupType.add(new ChannelModel(S_EMOJI));
        //Fashion & Beauty
        groupType.add(new ChannelModel(S_FASHION_BEAUTY));
        //Love
        groupType.add(new ChannelModel(S_LOVE));
        //Meme
        groupType.add(new ChannelModel(S_MEME));
        //Movie
        groupType.add(new ChannelModel(S_MOVIE));
        //Music
        groupType.add(new ChannelModel(S_MUSIC));
        //Scar
        groupType.add(new ChannelModel(S_SCAR));
        //Sports & Games
        groupType.add(new ChannelModel(S_SPORTS_GAMES));
        //TV & Movie Character
        groupType.add(new ChannelModel(S_TV_MOVIE_CHARACTER));
        //For India
        groupType.add(new ChannelModel(S_FOR_INDIA));
        //Other
        groupType.add(new ChannelModel(S_OTHER));

        return groupType;
    }
}

/*
 * Holds the fixed strings used as a remote base address, path segments and node keys. These cover
 * the channel category lists, group lists, sticker lists, app controller settings, the field names
 * inside each entry, and a few other keys. Every member is a public static String with no logic,
 * so any class can read them or join them into a path.
 */
package com.dorvodor.telegramchannels.service;

public class API {

    /**
     * Base address of the remote data store. It ends with a slash, so a relative path such as
     * FIREBASE_CHILD can be appended directly.
     */
    public static String FIREBASE_API = "https://channels-db.example/";
    /**
     * Ends with a slash so a key can be appended to form a path; for example, FIREBASE_CHILD +
     * GroupData gives "RequestData/GroupData".
     */
    public static String FIREBASE_CHILD = "RequestData/";

    //Data Object
    public static String BettingsListData= "BettingsListData";
    public static String MusicListData = "MusicListData"; //Music
    public static String VideoAndMoviesListData = "VideoAndMoviesListData"; //Video & Movies
    public static String AutoAndMotoListData = "AutoAndMotoListData"; //Auto & Moto
    public static String LanguageListData = "LanguageListData"; //Language
    public static String FoodListData = "FoodListData"; //Food
    public static String HandicraftListData = "HandicraftListData"; //Handicraft
    public static String CryptocurrencyListData = "CryptocurrencyListData"; //Cryptocurrency
    public static String BeautyListData = "BeautyListData"; //Beauty
    public static String CareerListData = "CareerListData"; //Career
    public static String PsychologyListData = "PsychologyListData"; //Psychology
    public static String EntertainmentListData = "EntertainmentListData"; //Entertainment
    public static String ScienceListData = "ScienceListData"; //Science
    public static String HealthListData = "HealthListData"; //Health
    public static String BoatsListData = "BoatsListData"; //Boats
    public static String FitnessAndSportsListData = "FitnessAndSportsListData"; // Fitness And Sports
    public static String OffersAndDealsListData = "OffersAndDealsListData"; // Offers And Deals
    public static String LoveListData = "LoveListData"; // Love
    public static String SelfDevelopmentListData = "SelfDevelopmentListData"; // Self Development
    public static String GameAndAppsListData = "GameAndAppsListData"; // Game And Apps
    public static String LinguisticsListData = "LinguisticsListData"; // Linguistics
    public static String ArtAndPhotoListData = "ArtAndPhotoListData"; // Art And Photo
    public static String EducationListData = "EducationListData"; // Education
    public static String BlogsListData = "BlogsListData"; // Blogs
    public static String BusinessAndStartupListData = "BusinessAndStartupListData"; // Business And Startup
    public static String AdsAndMarketingListData = "AdsAndMarketingListData"; // Ads And Marketing
    public static String EconomicAndPoliticsListData = "EconomicAndPoliticsListData"; // Economic And Politics
    public static String ChannelsListData = "ChannelsListData"; // Channels
    public static String TravelListData = "TravelListData"; // Travel
    public static String QuotesListData = "QuotesListData"; // Quotes
    public static String OtherListData = "OtherListData"; // Other
    public static String BooksListData = "BooksListData"; // Books
    public static String NewsListData = "NewsListData"; // News
    public static String TechnologyListData = "TechnologyListData"; // Technology

    //Group Data
    public static String GroupData = "GroupData";

    /**
     * Twenty group list keys, the same count as the labels returned by
     * ChannelData.getGroupChannelList.
     */
    public static String TechnologyGroupList = "TechnologyGroupList"; // Technology
    public static String VideoAndMovieGroupList = "VideoAndMovieGroupList"; // VideoAndMovie
    public static String MusicGroupList = "MusicGroupList"; // Music
    public static String FunChatGroupList = "FunChatGroupList"; // FunChat
    public static String OfferAndDealsGroupList = "OfferAndDealsGroupList"; // OfferAndDeals
    public static String GameAndAppGroupList = "GameAndAppGroupList"; // GameAndApp
    public static String AnimalGroupList = "AnimalGroupList"; // Animal
    public static String FinanceGroupList = "FinanceGroupList"; // Finance
    public static String JobGroupList = "JobGroupList"; // Job
    public static String SportsGroupList = "SportsGroupList"; // Sports
    public static String MarketingGroupList = "MarketingGroupList"; // Marketing
    public static String EducationGroupList = "EducationGroupList"; // Education
    public static String CryptocurrencyGroupList = "CryptocurrencyGroupList"; // Cryptocurrency
    public static String IndiaGroupList = "IndiaGroupList"; // India
    public static String MotivationGroupList = "MotivationGroupList"; // Motivation
    public static String NewsGroupList = "NewsGroupList"; // News
    public static String DatingGroupList = "DatingGroupList"; // Dating
    public static String FoodAndHealthGroupList = "FoodAndHealthGroupList"; // Food And Health
    public static String ArtAndPhotoGroupList = "ArtAndPhotoGroupList"; // Art And Photo
    public static String OtherGroupList = "OtherGroupList"; // Other

    //stickers data
    public static String StickersData = "StickersData";

    /**
     * Thirteen sticker list keys, the same count as the labels returned by
     * ChannelData.getGroupStickersList.
     */
    public static String AnimalStickersList = "AnimalStickersList"; // Animal
    public static String CelebrityStickersList = "CelebrityStickersList"; // Celebrity
    public static String EmojiStickersList = "EmojiStickersList"; // Emoji
    public static String FashionAndBeautyStickersList = "FashionAndBeautyStickersList"; // FashionAndBeauty
    public static String LoveStickersList = "LoveStickersList"; // Love
    public static String MemeStickersList = "MemeStickersList"; // Meme
    public static String MovieStickersList = "MovieStickersList"; // Movie
    public static String MusicStickersList = "MusicStickersList"; // Music
    public static String ScarStickersList = "ScarStickersList"; // Scar
    public static String SportsAndGamesStickersList = "SportsAndGamesStickersList"; // SportsAndGames
    public static String TvAndMovieCharacterStickersList = "TvAndMovieCharacterStickersList"; // TVAndMovieCharacter
    public static String ForIndiaStickersList = "ForIndiaStickersList"; // India
    public static String OtherStickersList = "OtherStickersList"; // Other

    //App Controller
    public static String AppController = "AppController";
    /**
     * Setting names grouped after the AppController key: a version code, a minimum and a maximum
     * count, and three ad key names.
     */
    public static String VersionCode = "VersionCode";
    public static String MinCount ="MinCount";
    public static String MaxCount = "MaxCount";
    public static String BannerKey = "BannerKey";
    public static String InterstitialKey = "InterstitialKey";
    public static String RewardedKey = "RewardedKey";

    //Channel Data
    public static String CHILD_CATEGORY = "B_CATEGORY";
    /**
     * The letter prefixes make these four field names sort alphabetically as type, category, name
     * and link. Any store that orders keys by name will list them in that sequence.
     */
    public static String CHILD_NAME = "C_NAME";
    public static String CHILD_LINK = "D_LINK";
    public static String CHILD_TYPE = "A_TYPE";

    //Other
    public static String ConfigData = "ConfigData";
    /**
     * Same text as the table name in AppDB, but the two are separate constants, so changing one
     * does not change the other.
     */
    public static String AppData = "AppData";

}

package com.jalmetix.core;

import java.io.File;

/**
 * A manager class which manages all scenes.
 * */
public interface EngineInterface {
    /**
     * Surface height in pixels from the last surface change; 0 before the first one.
     */
    int getLastHeight();

    int getLastWidth();

    /**
     * add scene to the engine. Don't add a scene multiple times. The scene will be added and started at the beginning of the next frame.
     *
     * @param scn - scene to be added to game engine
     * @return true if the scene was not added before, false if it already is in the engine.
     */
    boolean addScene(Scene scn);

    /**
     * Removes a scene from the engine. The scene will be removed at the end of the current frame.
     *
     * @param scn - scene to be removed
     * @return true if scene can be found and if it will be removed, otherwise false.
     */
    boolean removeScene(Scene scn);

    /**
     * Returns a scene by its index
     *
     * @param i - the index of the requested scene.
     * @return the scene
     */
    Scene getSceneAt(int i);

    /**
     * Returns the number of scenes in the list.
     *
     * @return amount of all scenes.
     */
    int getSceneCount();

    /**
     * this method returns an array with every scene in it
     *
     * @return - array with scenes
     */
    Scene[] getSceneArray();

    /**
     * adds a task which is being executed at the end of the current frame. This can be removeScene or addScene existing scenes,
     * You can use this to add a task thread-safe to the scene
     *
     * @param runnable - the task which can run.
     */
    void addFrameEndTask(Runnable runnable);

    /**
     * adds a task which is being executed at the beginning of the next frame. This can be removeScene or addScene existing scenes,
     * You can use this to add a task thread-safe to the scene
     *
     * @param runnable - the task which can run.
     */
    void addFrameStartTask(Runnable runnable);

    /**
     * Returns a custom object by its key. This can be used as a UserData storage or you can share values between multiple scripts.
     *
     * @param key - the identifier to get the requested object
     * @return the requested object or null if the key is not used.
     */
    Object getUserData(String key);

    /**
     * True when a key is present, even if its stored value is null, unlike getUserData.
     */
    boolean hasKey(String key);

    /**
     * Inserts a object to the engine user data where it can be fetched by a key.
     * The saved data can be retrieved with {@link EngineInterface#getUserData(String)}
     *
     * @param key   - key to get the object
     * @param value - object to be stored.
     */
    void insertUserData(String key, Object value);

    /**
     * The instance of a touchManager. This can be used to manually add or remove touch listeners and/or also to get touch information from the user.
     *
     * @return a instance of the {@link com.jalmetix.core.TouchManager}
     */
    TouchManager getTouchManager();

    /**
     * Adds a TouchListener to the engine which listens for global touch events
     *
     * @param listener - instance of {@link TouchListener} to be listening to the global events
     */
    void addTouchListener(TouchListener listener);

    /**
     * Removes a global touch listener; engines may apply the removal at the end of the frame.
     */
    void removeTouchListener(TouchListener listener);

    /**
     * Adds a StateListener to the engine which listens for global state events
     *
     * @param listener - instance of {@link StateListener} to be listening to the global events
     */
    void addStateListener(StateListener listener);

    /**
     * Removes a global state listener; engines may apply the removal at the end of the frame.
     */
    void removeStateListener(StateListener listener);

    /**
     * Returns a instance of {@link AssetFile} if the file exists inside the asset folder
     *
     * @param path - path inside asset directory
     * @return instance of {@link AssetFile}; null if the file does not exist
     */
    AssetFile getAssetFile(String path);

    /**
     * Returns a instance of {@link AssetDirectory} for a directory inside the asset folder
     *
     * @param path - path inside asset directory to be found
     * @return instance of {@link AssetDirectory}, or null
     */
    AssetDirectory getAssetDirectory(String path);

    /**
     * Tells whether the path names a file in the asset folder.
     */
    boolean isFile(String path);

    boolean isDirectory(String path);

    /**
     * Directory for application data files, or null when the engine provides none.
     */
    File getDataDirectory();

    File getPrivateDataDirectory();

    File getMediaDirectory();

    /**
     * Returns the amount of frames which are rendered per second.
     *
     * @return number of frame in the last second.
     */
    int getFrameRate();

    /**
     * Returns the time which was needed to render the last frame.
     * This method returns the complete double value, unlike {@link EngineInterface#getDeltaTime()}
     *
     * @return return delta time in seconds.
     */
    double getFullDeltaTime();

    /**
     * Returns the time which was needed to render the last frame.
     *
     * @return return delta time in seconds.
     */
    float getDeltaTime();

}

/*
 * Process-wide registry that hands out string keys for objects and returns each object once when
 * its key is presented. store keeps the object behind a WeakReference under "W" plus a number.
 * take removes the entry and returns its object, or null if the object has been collected. Both
 * methods are synchronized on the single instance.
 */
package com.bratatec.btmfootball.bethemanager2023;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AppStateHolder
{
    private static volatile AppStateHolder singInstance;

    private String nextKey  = "0";
    private final HashMap strongRefs = new HashMap<>();
    private final HashMap weakRefs = new HashMap<>();

    public static AppStateHolder getInstance()
    {
        // Double-checked locking; the volatile field makes the instance created inside the lock
        // visible to threads that skip the lock.
        if(singInstance == null)
        {
            synchronized(AppStateHolder.class)
            {
                if(singInstance == null)
                {
                    singInstance = new AppStateHolder();
                }
            }
        }
        return singInstance;
    }

    private void advanceKey()
    {
        long InternKey = Long.parseLong(nextKey);
        if(InternKey == 0x7fffFFFFffffFFFEL)
        {
            nextKey = "0";
        }
        nextKey = "" + (int)(InternKey + 1L);
    }

    public synchronized Object take(String Key)
    {
        if(Key == null)
        {
            return null;
        }
        Object Result = null;
        if(strongRefs.containsKey(Key))
        {
            Result = strongRefs.get(Key);
            strongRefs.remove(Key);
        } else if(weakRefs.containsKey(Key))
        {
            WeakReference wr = (WeakReference)weakRefs.get(Key);
            Result = wr.get();
            weakRefs.remove(Key);
        }

        return Result;
    }

    public synchronized String store(Object Ref)
    {
        // nextKey is not advanced after a store, so the next store finds its key taken and moves
        // on: after W0 is stored, the following call gets W1.
        while(weakRefs.containsKey("W" + nextKey))
        {
            advanceKey();
        }
        weakRefs.put("W" + nextKey, new WeakReference(Ref));
        return  "W" + nextKey;
    }
}

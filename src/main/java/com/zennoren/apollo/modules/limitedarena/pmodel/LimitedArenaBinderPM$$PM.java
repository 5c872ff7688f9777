/*
 * Adapts LimitedArenaBinderPM to the RoboBinding framework by listing which of its values and
 * methods views can bind to, and by building the objects that reach them. propertyNames,
 * dataSetPropertyNames and eventMethods publish the bindable names. tryToCreateProperty and
 * tryToCreateFunction turn a single name or method descriptor into a property object or function.
 * None of these objects holds a value: each forwards every read, write or call to the one wrapped
 * model, so only the model's firePropertyChange calls make views re-read. Published names and the
 * string tests below must match exactly.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaRankListRequest;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.widget.view.ClickEvent;

public class LimitedArenaBinderPM$$PM extends AbstractPresentationModelObject
{
    /**
     * The wrapped model. Every getter, setter and function built below reaches its data through
     * this one reference, so the adapter keeps no state of its own and always reflects what the
     * model currently holds.
     */
    final LimitedArenaBinderPM presentationModel;

    public LimitedArenaBinderPM$$PM(LimitedArenaBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    public Set<String> propertyNames()
    {
        // Every name here has a matching branch in tryToCreateProperty. A name added here without
        // a branch resolves to null there. Spellings such as "Visiable" and "watingTimeoutTxt"
        // must stay as they are, because the model's firePropertyChange calls use the same
        // strings.
        return Sets.newHashSet("globalMsgContent", "headerBgGossVisiable", "headerBgUrl", "ingCostCoinImgVisiable", "ingCostCoinPrefixTxt", "ingCostCoinTxt", "ingEndingButtonVisiable", "ingFrameVisiable", "ingGlobalMsgContent", "ingMyRankLeftDesc", "ingMyRankLeftTitle", "ingMyRankRightDesc", "ingMyRankRightTitle", "ingMyselfAvatarUrl", "ingNormalButtonVisiable", "ingRank1AvatarUrl", "ingRank1NickName", "ingRank1Prize", "ingRank2AvatarUrl", "ingRank2NickName", "ingRank2Prize", "ingRank3AvatarUrl", "ingRank3NickName", "ingRank3Prize", "ingRank4Prize", "ingTimeoutTxt", "rankListRsp", "waitingFrameVisiable", "waitingMyselfAvatarUrl", "waitingPrize1IconUrl", "waitingPrize1NumberTxt", "waitingPrize2IconUrl", "waitingPrize2NumberTxt", "waitingPrize3IconUrl", "waitingPrize3NumberTxt", "waitingPrize4IconUrl", "waitingPrize4NumberTxt", "watingTimeoutTxt");
    }

    public Set<String> dataSetPropertyNames()
    {
        // Empty because the model exposes no list-valued properties, which matches
        // tryToCreateDataSetProperty returning null for every name.
        return Sets.newHashSet();
    }

    public Set<MethodDescriptor> eventMethods()
    {
        // Each descriptor is a method name plus its parameter types, and tryToCreateFunction
        // matches against descriptors built the same way, so both must agree. The click handlers
        // take one ClickEvent, updateTimeoutTxt takes none and firePropertyChange takes one
        // String.
        return Sets.newHashSet(createMethodDescriptor("gotoChallenge", ClickEvent.class), createMethodDescriptor("viewRank1Detail", ClickEvent.class), createMethodDescriptor("viewTodayRankDetail", ClickEvent.class), createMethodDescriptor("updateTimeoutTxt"), createMethodDescriptor("firePropertyChange", String.class), createMethodDescriptor("viewDetailYesterday", ClickEvent.class), createMethodDescriptor("viewRank2Detail", ClickEvent.class), createMethodDescriptor("viewRank3Detail", ClickEvent.class));
    }

    public Map<String, Set<String>> propertyDependencies()
    {
        // No dependencies are declared, so a change to one property never refreshes another
        // through this map. The model names every affected property itself instead, as
        // setArenaInfoRsp and setRankListRsp do with their long firePropertyChange lists.
        Map<String, Set<String>> dependencyMap = Maps.newHashMap();
        return dependencyMap;
    }

    public SimpleProperty tryToCreateProperty(String propertyName)
    {
        // Stays null when no branch below matches, so an unknown name returns null instead of
        // throwing. Names are distinct, so the order of the equals tests only affects lookup cost.
        SimpleProperty property = null;
        if (propertyName.equals("waitingPrize4NumberTxt"))
        {
            // String-typed, readable and not writable. The anonymous AbstractGetSet overrides only
            // getValue, so each read calls the model afresh and nothing is cached here. Most
            // branches below follow this same read-only pattern.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // The model returns the gift name of the rank-4 prize from the arena's prize
                    // list while the waiting frame is shown. It returns an empty string otherwise,
                    // or when no prize has rank 4.
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWaitingPrize4NumberTxt();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingEndingButtonVisiable"))
        {
            // Boolean-typed properties use the wrapper class in the descriptor, so getValue boxes
            // the model's primitive result with Boolean.valueOf.
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<Boolean>(descriptor) {
                public Boolean getValue() {
                    // True only when the in-progress frame is shown and the arena has ended today.
                    // Whenever that frame is shown, it is the exact opposite of
                    // ingNormalButtonVisiable.
                    return Boolean.valueOf(LimitedArenaBinderPM$$PM.this.presentationModel.isIngEndingButtonVisiable());
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingCostCoinImgVisiable"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<Boolean>(descriptor) {
                public Boolean getValue() {
                    // True only when the game info response is present, the in-progress frame is
                    // shown, the arena has not ended today and the user flag is 3. That is the
                    // case in which ingCostCoinTxt shows the entrance fee.
                    return Boolean.valueOf(LimitedArenaBinderPM$$PM.this.presentationModel.isIngCostCoinImgVisiable());
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("waitingPrize3NumberTxt"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWaitingPrize3NumberTxt();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("waitingMyselfAvatarUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // Built from the current user's avatar address at size 128, whatever the frame
                    // state or server responses.
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWaitingMyselfAvatarUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("waitingPrize2NumberTxt"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWaitingPrize2NumberTxt();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingMyRankLeftDesc"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // Gives the player's own rank as a decimal string, e.g. rank 7 gives "7". It
                    // gives a fixed not-joined text when there is no own record or its rank is 0
                    // or less.
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngMyRankLeftDesc();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingNormalButtonVisiable"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<Boolean>(descriptor) {
                public Boolean getValue() {
                    // True when the in-progress frame is shown and the arena has not ended today.
                    return Boolean.valueOf(LimitedArenaBinderPM$$PM.this.presentationModel.isIngNormalButtonVisiable());
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingMyRankLeftTitle"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngMyRankLeftTitle();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingMyRankRightDesc"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngMyRankRightDesc();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingFrameVisiable"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<Boolean>(descriptor) {
                public Boolean getValue() {
                    // True when arena info is set and the waiting frame is not shown. With arena
                    // info present exactly one of ingFrameVisiable and waitingFrameVisiable is
                    // true; with none, both are false.
                    return Boolean.valueOf(LimitedArenaBinderPM$$PM.this.presentationModel.isIngFrameVisiable());
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("waitingPrize4IconUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // Resolved through the shop's icon lookup from the rank-4 prize picture name
                    // plus a fixed suffix, only while the waiting frame is shown; empty otherwise.
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWaitingPrize4IconUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingMyRankRightTitle"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngMyRankRightTitle();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingCostCoinTxt"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // Text chosen by the game info response's user flag. Flags 0, 1 and 2 give
                    // fixed free-entry texts and flag 3 gives the entrance fee formatted by
                    // Utils.addDot. Other flags, or an arena that has ended today, give an empty
                    // string.
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngCostCoinTxt();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingMyselfAvatarUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngMyselfAvatarUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank1NickName"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // Nickname of the rank-1 record in the rank list. A fixed placeholder text is
                    // shown when the frame is hidden, no list has arrived or no record has rank 1.
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank1NickName();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("watingTimeoutTxt"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // The property name, the model's getter and the model's firePropertyChange
                    // call all use the spelling "watingTimeoutTxt". Changing only one of them
                    // would break the binding.
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWatingTimeoutTxt();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank4Prize"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // Rank 4 has only a prize text; unlike ranks 1 to 3 it has no avatar or
                    // nickname property.
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank4Prize();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank3Prize"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank3Prize();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("waitingPrize1IconUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWaitingPrize1IconUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("headerBgUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // The header image address is the game's icon URL followed by "|transparent".
                    // With no arena info it is just "|transparent".
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getHeaderBgUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank3AvatarUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank3AvatarUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank2AvatarUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank2AvatarUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingTimeoutTxt"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    // This text is a countdown computed from the current time on each read. It
                    // only moves when the model fires a change for it, which updateTimeoutTxt
                    // does.
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngTimeoutTxt();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("waitingFrameVisiable"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<Boolean>(descriptor) {
                public Boolean getValue() {
                    // True when arena info is set and the arena is neither running nor ended
                    // today, judged from the model's begin and end times.
                    return Boolean.valueOf(LimitedArenaBinderPM$$PM.this.presentationModel.isWaitingFrameVisiable());
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank1AvatarUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank1AvatarUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank2NickName"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank2NickName();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("waitingPrize3IconUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWaitingPrize3IconUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingCostCoinPrefixTxt"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngCostCoinPrefixTxt();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank1Prize"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank1Prize();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("waitingPrize2IconUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWaitingPrize2IconUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("rankListRsp"))
        {
            // Write-only: readable is false, writable is true and only setValue is overridden. A
            // binding pushes a rank list response into the model, whose setter stores it and fires
            // changes for the rank, own-rank, cost, timeout and button properties.
            PropertyDescriptor descriptor = createPropertyDescriptor(GetArenaRankListRequest.ResponseInfo.class, propertyName, false, true);
            AbstractGetSet getterSetter = new AbstractGetSet<GetArenaRankListRequest.ResponseInfo>(descriptor) {
                public void setValue(GetArenaRankListRequest.ResponseInfo newValue) {
                    LimitedArenaBinderPM$$PM.this.presentationModel.setRankListRsp(newValue);
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank3NickName"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank3NickName();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingGlobalMsgContent"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngGlobalMsgContent();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("globalMsgContent"))
        {
            // Also write-only. The stored message is read back through ingGlobalMsgContent, which
            // replaces it with a fixed text once the arena has ended today, so views do not always
            // show the written value.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, false, true);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public void setValue(String newValue) {
                    LimitedArenaBinderPM$$PM.this.presentationModel.setGlobalMsgContent(newValue);
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("headerBgGossVisiable"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<Boolean>(descriptor) {
                public Boolean getValue() {
                    // Mirrors ingFrameVisiable, so the header overlay appears exactly when the
                    // in-progress frame does.
                    return Boolean.valueOf(LimitedArenaBinderPM$$PM.this.presentationModel.isHeaderBgGossVisiable());
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("ingRank2Prize"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getIngRank2Prize();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        else if (propertyName.equals("waitingPrize1NumberTxt"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getterSetter = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return LimitedArenaBinderPM$$PM.this.presentationModel.getWaitingPrize1NumberTxt();
                }
            };
            property = new SimpleProperty(this, descriptor, getterSetter);
        }
        // Null here when propertyName matched none of the branches above.
        return property;
    }

    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // No data set properties exist, in line with the empty dataSetPropertyNames set.
        return null;
    }

    public Function tryToCreateFunction(MethodDescriptor methodDescriptor)
    {
        // A chain of conditional expressions: the first descriptor equal to the requested one
        // decides which Function is returned. Any descriptor not listed in eventMethods falls
        // through to null. Each comparison builds a fresh descriptor, so matching relies on
        // equality, not identity.
        return methodDescriptor.equals(createMethodDescriptor("gotoChallenge", ClickEvent.class)) ? new Function()
            {
                public Object call(Object[] args) {
                    // The click event arrives as the only argument, so args[0] is cast to
                    // ClickEvent. The model method returns nothing, hence null as the call result.
                    LimitedArenaBinderPM$$PM.this.presentationModel.gotoChallenge((ClickEvent)args[0]);
                    return null;
                }
            } : 
            methodDescriptor.equals(createMethodDescriptor("viewRank1Detail", ClickEvent.class)) ? new Function()
            {
                public Object call(Object[] args) {
                    // Opens the profile of the user who holds rank 1 in the current rank list.
                    // Nothing happens when no such user with a positive id exists.
                    LimitedArenaBinderPM$$PM.this.presentationModel.viewRank1Detail((ClickEvent)args[0]);
                    return null;
                }
            } : 
            methodDescriptor.equals(createMethodDescriptor("viewTodayRankDetail", ClickEvent.class)) ? new Function()
            {
                public Object call(Object[] args) {
                    // Opens the real-time rank page for the arena's game, which needs arena info
                    // to have been set first.
                    LimitedArenaBinderPM$$PM.this.presentationModel.viewTodayRankDetail((ClickEvent)args[0]);
                    return null;
                }
            } : 
            methodDescriptor.equals(createMethodDescriptor("updateTimeoutTxt")) ? new Function()
            {
                public Object call(Object[] args) {
                    // No arguments are read because updateTimeoutTxt takes none. It only fires a
                    // change for ingTimeoutTxt so the countdown text is re-read.
                    LimitedArenaBinderPM$$PM.this.presentationModel.updateTimeoutTxt();
                    return null;
                }
            } : 
            methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class)) ? new Function()
            {
                public Object call(Object[] args) {
                    // The single argument is cast to String and passed to the model's
                    // firePropertyChange, the same method the model's setters call with names from
                    // propertyNames. A view can thus request a refresh of one named property.
                    LimitedArenaBinderPM$$PM.this.presentationModel.firePropertyChange((String)args[0]);
                    return null;
                }
            } : 
            methodDescriptor.equals(createMethodDescriptor("viewDetailYesterday", ClickEvent.class)) ? new Function()
            {
                public Object call(Object[] args) {
                    // Opens the result rank page with rank type 2 for the arena's game. Like
                    // viewTodayRankDetail, it needs arena info to be set.
                    LimitedArenaBinderPM$$PM.this.presentationModel.viewDetailYesterday((ClickEvent)args[0]);
                    return null;
                }
            } : 
            methodDescriptor.equals(createMethodDescriptor("viewRank2Detail", ClickEvent.class)) ? new Function()
            {
                public Object call(Object[] args) {
                    // Same as the rank-1 handler but for rank 2; the model scans the whole rank
                    // list for a matching record.
                    LimitedArenaBinderPM$$PM.this.presentationModel.viewRank2Detail((ClickEvent)args[0]);
                    return null;
                }
            } : 
            methodDescriptor.equals(createMethodDescriptor("viewRank3Detail", ClickEvent.class)) ? new Function()
            {
                public Object call(Object[] args) {
                    // Rank-3 counterpart. If several records share the rank, the last one scanned
                    // supplies the user id.
                    LimitedArenaBinderPM$$PM.this.presentationModel.viewRank3Detail((ClickEvent)args[0]);
                    return null;
                }
            } : null;
    }
}

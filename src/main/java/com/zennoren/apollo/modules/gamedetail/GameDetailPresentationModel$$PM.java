/*
 * Adapts GameDetailPresentationModel to the RoboBinding runtime. It names the model's bindable
 * properties and event methods, and on request builds accessor and function objects that forward
 * each read, write or call to the wrapped model. The binding side asks propertyNames and
 * eventMethods what exists, then calls tryToCreateProperty or tryToCreateFunction with one name or
 * descriptor at a time; both return null for anything they do not recognise. No state is kept here
 * beyond the wrapped model, so every value the view shows is read live from it. Change
 * notification depends on the model calling firePropertyChange with these same names.
 */
package com.zennoren.apollo.modules.gamedetail;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;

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

/**
 * Generated presentation model class for type: com.zennoren.apollo.modules.gamedetail.GameDetailPresentationModel
 */
public class GameDetailPresentationModel$$PM extends AbstractPresentationModelObject  {
	/**
	 * The wrapped model, also handed to the superclass constructor; every getter, setter and
	 * function built below reads or calls through this reference.
	 */
	final GameDetailPresentationModel presentationModel;
	
	public GameDetailPresentationModel$$PM(GameDetailPresentationModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		return Sets.newHashSet("avatarUrl", "currentPolicyIndex", "friendpkVisible", "gameRankResponse", "headerBg", "highScoreCoinVisiable", "highScoreNumber", "highScoreTxt", "levelText", "levelTxtVisible", "levelVisible", "playerRank", "practiseVisible", "rankDetail", "rankNumber", "rankTxt");
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		// Empty because no list-valued properties are exposed; tryToCreateDataSetProperty returns
		// null to match.
		return Sets.newHashSet();
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Each descriptor pairs a method name with its single parameter type. tryToCreateFunction
		// compares against descriptors built the same way, so the name and class here must agree
		// with the branch there. Six handlers take a ClickEvent and firePropertyChange takes a
		// String.
		return Sets.newHashSet(createMethodDescriptor("gotoPesonalPage", ClickEvent.class), createMethodDescriptor("firePropertyChange", String.class), createMethodDescriptor("doPractise", ClickEvent.class), createMethodDescriptor("onLevelClick", ClickEvent.class), createMethodDescriptor("gotoRankDetail", ClickEvent.class), createMethodDescriptor("doPlayNow", ClickEvent.class), createMethodDescriptor("doFriendPK", ClickEvent.class));
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// No derived properties are declared, so a change to one property never refreshes another
		// through this map; the model names every affected property itself when it fires changes.
		Map<String, Set<String>> propertyDependencies = Maps.newHashMap();
		return propertyDependencies;
	}
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		// Matched by exact string comparison, one branch per name. Each branch builds a new
		// descriptor and accessor, so calling this twice with the same name yields two distinct
		// property objects bound to the same model.
		if(propertyName.equals("rankTxt")) {
			// The boolean pair marks the property readable but not writable, which is why only
			// getValue is overridden; branches passing false, true instead override only setValue.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getRankTxt();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("currentPolicyIndex")) {
			// Write-only: the view pushes the selected index into the model, and doPlayNow reads
			// it later. The Integer is unboxed into the model's int parameter, so a null value
			// throws a NullPointerException.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, false, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public void setValue(Integer value) {
					presentationModel.setCurrentPolicyIndex(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("highScoreTxt")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getHighScoreTxt();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("avatarUrl")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getAvatarUrl();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("levelVisible")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isLevelVisible();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("highScoreNumber")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getHighScoreNumber();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("gameRankResponse")) {
			// Write-only, so the binding can hand a rank list response to the model, which stores
			// parts of it and fires changes for six rank-related read properties.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(GetRankListRsp.class, propertyName, false, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<GetRankListRsp>(propertyDescriptor) {
				@Override
				public void setValue(GetRankListRsp value) {
					presentationModel.setGameRankResponse(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("levelText")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getLevelText();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("practiseVisible")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isPractiseVisible();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("highScoreCoinVisiable")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isHighScoreCoinVisiable();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("rankDetail")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getRankDetail();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("playerRank")) {
			// Write-only entry point for a new PlayerRank; the model's setter refreshes the three
			// level-related properties.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(PlayerRank.class, propertyName, false, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<PlayerRank>(propertyDescriptor) {
				@Override
				public void setValue(PlayerRank value) {
					presentationModel.setPlayerRank(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("headerBg")) {
			// Read-only Integer that carries a drawable resource id rather than text.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getHeaderBg();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("levelTxtVisible")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isLevelTxtVisible();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("friendpkVisible")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isFriendpkVisible();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if(propertyName.equals("rankNumber")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getRankNumber();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Returned for any name not matched above, telling the caller this object has no such
		// property.
		return null;
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// A fresh descriptor is built for every comparison, so matching relies on descriptor
		// equality by name and parameter type, not on identity with the ones returned by
		// eventMethods.
		if(methodDescriptor.equals(createMethodDescriptor("gotoPesonalPage", ClickEvent.class))) {
			return new Function() {
				
				@Override
				public Object call(Object... args) {
					// The argument array must carry the event as its first element; an empty array
					// or another type throws at this cast.
					presentationModel.gotoPesonalPage(((ClickEvent) args[0]));
					// Every handler here returns null because the forwarded model methods return
					// nothing.
					return null;
				}
			};
		} else if(methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) {
			return new Function() {
				
				@Override
				public Object call(Object... args) {
					// Lets a binding trigger a change notification for one property by name.
					presentationModel.firePropertyChange(((String) args[0]));
					return null;
				}
			};
		} else if(methodDescriptor.equals(createMethodDescriptor("doPractise", ClickEvent.class))) {
			return new Function() {
				
				@Override
				public Object call(Object... args) {
					presentationModel.doPractise(((ClickEvent) args[0]));
					return null;
				}
			};
		} else if(methodDescriptor.equals(createMethodDescriptor("onLevelClick", ClickEvent.class))) {
			return new Function() {
				
				@Override
				public Object call(Object... args) {
					presentationModel.onLevelClick(((ClickEvent) args[0]));
					return null;
				}
			};
		} else if(methodDescriptor.equals(createMethodDescriptor("gotoRankDetail", ClickEvent.class))) {
			return new Function() {
				
				@Override
				public Object call(Object... args) {
					presentationModel.gotoRankDetail(((ClickEvent) args[0]));
					return null;
				}
			};
		} else if(methodDescriptor.equals(createMethodDescriptor("doPlayNow", ClickEvent.class))) {
			return new Function() {
				
				@Override
				public Object call(Object... args) {
					presentationModel.doPlayNow(((ClickEvent) args[0]));
					return null;
				}
			};
		} else if(methodDescriptor.equals(createMethodDescriptor("doFriendPK", ClickEvent.class))) {
			return new Function() {
				
				@Override
				public Object call(Object... args) {
					presentationModel.doFriendPK(((ClickEvent) args[0]));
					return null;
				}
			};
		}
		// An unmatched descriptor yields null, the same convention as tryToCreateProperty.
		return null;
	}
}

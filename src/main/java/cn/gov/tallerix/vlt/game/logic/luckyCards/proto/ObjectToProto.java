/*
 * Copies a plain Java object into a protobuf message by reflection, matching each field declared
 * on the object to the descriptor field of the same name. Scalar values are set directly, while
 * nested objects, list elements and map values are converted by recursive calls on fresh builders.
 * The builder is then built. Errors are printed and either skip the field or make the method
 * return null.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.proto;

import cn.gov.tallerix.vlt.game.logic.luckyCards.tools.StringUtil;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ObjectToProto {
	/**
	 * javaBean2Pb: copies the bean's non-null fields into the builder and returns the built message,
	 * or null if building fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object javaBeanToProtoBean(Object javaBean, Object protoBuilder){
		try {
			// Every message builder exposes getDescriptorForType, which gives the schema used
			// below to look fields up by name.
			Method descriptorMethod = protoBuilder.getClass().getMethod("getDescriptorForType");
			Descriptor descriptor = (Descriptor)descriptorMethod.invoke(protoBuilder);
			// Only fields declared on the bean's own class are read, so inherited fields are not
			// copied.
			Field[] fields = javaBean.getClass().getDeclaredFields();
			for(Field item : fields){
				// Each field has its own try, so a failing field is logged and the remaining
				// fields are still copied.
				try {
					String fName = item.getName();
					item.setAccessible(true);
					Object jObject = item.get(javaBean);
					// Null fields are skipped, so the builder keeps its default value for them.
					if(null != jObject){
						// The Java field name must equal the proto field name, and fields with no
						// match are ignored.
						FieldDescriptor fd = descriptor.findFieldByName(fName);
						if(null != fd){
							if(fd.isRepeated()){
								
								if(fd.isMapField()){
									boolean isDefined = false;
									Method[] methods = protoBuilder.getClass().getMethods();
									for(Method mItem : methods){
										try {
											String mName = mItem.getName();
											// The accessor name is built from the field's JSON
											// name, so a map field named scores targets putScores.
											String putName = "put" + StringUtil.firstToUpperCase(fd.getJsonName());
											if(putName.equals(mName) && mItem.getParameterTypes().length == 2){
												Class valueClass = mItem.getParameterTypes()[1];
												Map<Object, Object> dMap = (Map)jObject;
												Map<Object, Object> pBeanMap = new HashMap<Object, Object>();
												if(!dMap.isEmpty()){
													Set<Object> keySets = dMap.keySet();
													for(Object oItem : keySets){
														// If the value type has no static newBuilder, as
														// with scalar values, this throws, isDefined stays
														// false and the raw map is passed to putAll below.
														Method newBuilderMethod = valueClass.getMethod("newBuilder");
														Object oBuilder = newBuilderMethod.invoke(null);
														Object pBean = javaBeanToProtoBean(dMap.get(oItem), oBuilder);
														pBeanMap.put(oItem, pBean);
													}
												}
												Method putAllMethod = protoBuilder.getClass().getMethod("putAll" + StringUtil.firstToUpperCase(fd.getJsonName()), Map.class);
												putAllMethod.invoke(protoBuilder, pBeanMap);
												isDefined = true;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									if(!isDefined){
										Method putAllMethod = protoBuilder.getClass().getMethod("putAll" + StringUtil.firstToUpperCase(fd.getJsonName()), Map.class);
										putAllMethod.invoke(protoBuilder, jObject);
									}
								}else{
									
									boolean isDefined = false;
									Method[] methods = protoBuilder.getClass().getMethods();
									for(Method mItem : methods){
										try {
											String mName = mItem.getName();
											String addName = "add" + StringUtil.firstToUpperCase(fd.getJsonName());
											if(addName.equals(mName) && mItem.getParameterTypes().length == 1){
												// The parameter type of a one-argument add overload
												// is taken as the element message type, and
												// overloads whose type lacks a static newBuilder
												// throw here and are only logged.
												Class elementClass = mItem.getParameterTypes()[0];
												List<Object> dList = (List)jObject;
												List<Object> pBeanList = new ArrayList<Object>();
												for(Object oItem : dList){
													Method newBuilderMethod = elementClass.getMethod("newBuilder");
													Object oBuilder = newBuilderMethod.invoke(null);
													Object pBean = javaBeanToProtoBean(oItem, oBuilder);
													pBeanList.add(pBean);
												}
												Method addAllMethod = protoBuilder.getClass().getMethod("addAll" + StringUtil.firstToUpperCase(fd.getJsonName()), Iterable.class);
												addAllMethod.invoke(protoBuilder, pBeanList);
												isDefined = true;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									// When no overload converted the list, it is handed over
									// unchanged, which suits lists of scalars or strings.
									if(!isDefined){
										Method addAllMethod = protoBuilder.getClass().getMethod("addAll" + StringUtil.firstToUpperCase(fd.getJsonName()), Iterable.class);
										addAllMethod.invoke(protoBuilder, jObject);
									}
								}
							}else{
								
								boolean isDefined = false;
								try {
									// getFieldBuilder yields a sub-builder only for message
									// fields, so for scalar fields this throws and the raw value
									// is set below.
									Method fieldBuilderMethod = protoBuilder.getClass().getMethod("getFieldBuilder", FieldDescriptor.class);
									Object subBuilder = fieldBuilderMethod.invoke(protoBuilder, fd);
									Object pBean = javaBeanToProtoBean(jObject, subBuilder);
									Method setFieldMethod = protoBuilder.getClass().getMethod("setField", FieldDescriptor.class,Object.class);
									setFieldMethod.invoke(protoBuilder, fd, pBean);
									isDefined = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
								if(!isDefined){
									Method setFieldMethod = protoBuilder.getClass().getMethod("setField", FieldDescriptor.class,Object.class);
									setFieldMethod.invoke(protoBuilder, fd, jObject);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// build is reached even when some fields failed, so the message may be only partly
			// filled.
			Method buildMethod = protoBuilder.getClass().getMethod("build");
			return buildMethod.invoke(protoBuilder);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Null results when the descriptor lookup or the final build throws.
		return null;
	}
}
